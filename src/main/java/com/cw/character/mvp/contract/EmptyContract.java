/*
 * Gives placeholder Model and View types for screens with no behaviour of their own: both
 * emptyModelFunc overloads yield null, and emptyViewFunc does nothing unless overridden.
 */
package com.cw.character.mvp.contract;

import com.cw.character.base.FlexResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 空功能
 */
public interface EmptyContract {
    interface Model extends IModel {
        default Observable<FlexResponse> emptyModelFunc(){
            return null;
        }
        default Observable<FlexResponse> emptyModelFunc(String param){
            return null;
        }
    }


    interface View extends IView {
        default void emptyViewFunc(int res){
        }
    }
}
