/*
 * Dagger component that injects the listed screens from the home, user and common packages, using
 * MainModule and the AppComponent dependency. Each screen has its own overloaded inject method.
 */
package com.cw.character.di.component;

import com.cw.character.di.module.MainModule;
import com.cw.character.ui.common.JoinWaitActivity;
import com.cw.character.ui.home.MainActivity;
import com.cw.character.ui.home.SplashActivity;
import com.cw.character.ui.user.BindActivity;
import com.cw.character.ui.user.DissolveActivity;
import com.cw.character.ui.user.LoginActivity;
import com.cw.character.ui.user.RegisterActivity;
import com.cw.character.ui.user.ResetActivity;
import com.cw.character.ui.user.UserTypeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
  /**
   * This screen comes from the common package but takes its bindings from MainModule, not
   * CommonModule.
   */
  void inject(JoinWaitActivity activity);

  void inject(MainActivity activity);

  void inject(SplashActivity activity);

  void inject(BindActivity activity);

  void inject(DissolveActivity activity);

  void inject(LoginActivity activity);

  void inject(RegisterActivity activity);

  void inject(ResetActivity activity);

  void inject(UserTypeActivity activity);
}
