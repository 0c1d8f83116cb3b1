/*
 * Keeps the one Application given at construction; the final field cannot be reassigned.
 */
package com.toast.core.config;

import android.app.Application;

/**
 * 吐司所属的 Application
 */
public final class ApplicationHolder {

    private final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
