package com.ixtavio.ca.melvalor.ui.api.factory;

import com.ixtavio.ca.melvalor.ui.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.melvalor.ui.factoryimpl.ShortPlayAdViewFactoryImpl;

/**
 * Public entry point for the short-play (drama feed) ad views; the view work is
 * ShortPlayAdViewFactoryImpl's.
 */
public class ShortPlayAdViewFactory extends DelegatingAdViewFactory {

    public ShortPlayAdViewFactory(ShortPlayAdViewConfigs configs) {
        super(new ShortPlayAdViewFactoryImpl(configs));
    }

    /** Options of the short-play ad view. */
    public static class ShortPlayAdViewConfigs {
        /** 1 shows the "swipe up for the next one" hint; any other style hides it. */
        public int style;
        /** The hint's text; empty or null: the default text. */
        public String nextTextHint;
    }
}
