/*
 * Dagger component with one target, which injects a single screen from EmptyModule and the
 * AppComponent dependency under ActivityScope.
 */
package com.cw.character.di.component;

import com.cw.character.di.module.EmptyModule;
import com.cw.character.ui.common.TimeSelectActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EmptyModule.class)
public interface EmptyComponent {
  void inject(TimeSelectActivity activity);
}
