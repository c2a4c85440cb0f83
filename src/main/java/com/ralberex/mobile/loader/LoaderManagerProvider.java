package com.ralberex.mobile.loader;

import androidx.loader.app.LoaderManager;

/**
 * Provides a LoaderManager instance for loading.
 */
public interface LoaderManagerProvider {
    /**
     * Implementers return the LoaderManager that loaders are started on.
     */
    LoaderManager getLoaderManagerInstance();
}
