/*
 * Holds LoginActivity.start's arguments in an AspectJ around closure so the aspect's proceed can
 * run startBody.
 */
package com.galnelor.youmi.module.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartClosure extends AroundClosure {
    public StartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Context context = (Context) state[0];
        String phone = (String) state[1];
        String password = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        LoginActivity.startBody(context, phone, password, joinPoint);
        return null;
    }
}
