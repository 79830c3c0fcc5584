/*
 * Loads a set of default ads one after another. loadDefault wraps each AdxImpBean in an
 * AdxDefaultLoader. execute then links the loaders, in list order, into a singly linked chain of
 * DefaultExecutor nodes. Only the head is started directly; each node's completion listener starts
 * the next node, so later loads depend on every loader calling back.
 */
package com.cloud.hisavana.sdk.api.adx;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.loader.adx.AdxDefaultLoader;

import java.util.ArrayList;
import java.util.List;

public class ADefault {

    /**
     * Rebuilt on every loadDefault call; execute reads it, so it is null until loadDefault has
     * run.
     */
    private List<AdxDefaultLoader> loaders;

    public ADefault() {
    }

    /**
     * One node of the chain: it owns one loader and points to the node that loads after it.
     */
    class DefaultExecutor {
        private AdxDefaultLoader loader;
        private DefaultExecutor next;

        /**
         * Moves on whether ret is true or false, so a failed load does not stop the chain; it
         * halts only if a loader never calls back.
         */
        private AdxDefaultLoader.LoadCompleteListener listener = new AdxDefaultLoader.LoadCompleteListener() {
            @Override
            public void loadComplete(boolean ret) {
                AdLogUtil.LOG.d("AdxDefault - stop load default ad result - " + ret);
                if (next != null) {
                    next.load();
                }
            }
        };

        public DefaultExecutor(AdxDefaultLoader loader) {
            this.loader = loader;
            this.loader.setListener(listener);
        }

        /**
         * Destroys this node and then, recursively, every later node; clearing loader turns any
         * later load call on this node into a no-op.
         */
        public void destroy() {
            if (null != loader) {
                loader.destroy();
                loader = null;
            }
            if (null != next) {
                next.destroy();
            }
        }

        public void load() {
            if (null != loader) {
                loader.loadDefaultAd();
            }
        }

        public void nextExecutor(DefaultExecutor next) {
            this.next = next;
        }

    }

    /**
     * Must run after loadDefault has set loaders. Loads start one at a time, in list order. An
     * empty list builds no chain and loads nothing.
     */
    public void execute() {
        DefaultExecutor head = null;
        DefaultExecutor last = null;

        for (AdxDefaultLoader loader : loaders) {
            DefaultExecutor executor = new DefaultExecutor(loader);
            // Example with loaders A, B, C: head and last become A, then A links to B, then B
            // links to C, leaving last at C.
            if (last == null) {
                head = executor;
                last = executor;
            } else {
                last.nextExecutor(executor);
                last = executor;
            }
        }
        if (null != head) {
            head.load();
        }

    }

    /**
     * Replaces any earlier loaders list, with one loader for each imp, then starts the chain.
     */
    public void loadDefault(List<AdxImpBean> defaultImps) {
        // defaultImps must not be null, since the loop iterates it directly.
        loaders = new ArrayList<>();
        for (AdxImpBean imp : defaultImps) {
            loaders.add(new AdxDefaultLoader(imp));
        }
        execute();
    }

}
