// Stand-in for SectionedRecyclerViewAdapter's SectionParameters (io.github.luizgrp
// .sectionedrecyclerviewadapter, which no registry reachable here serves): a section's layouts.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import androidx.annotation.LayoutRes;

/**
 * The layout resources of one section; 0 means the section has no such row.
 */
public final class SectionParameters {

    @LayoutRes public final int itemResourceId;
    @LayoutRes public final int headerResourceId;
    @LayoutRes public final int footerResourceId;
    @LayoutRes public final int loadingResourceId;
    @LayoutRes public final int failedResourceId;
    @LayoutRes public final int emptyResourceId;

    public SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
        this.loadingResourceId = builder.loadingResourceId;
        this.failedResourceId = builder.failedResourceId;
        this.emptyResourceId = builder.emptyResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        @LayoutRes public int itemResourceId;
        @LayoutRes public int headerResourceId;
        @LayoutRes public int footerResourceId;
        @LayoutRes public int loadingResourceId;
        @LayoutRes public int failedResourceId;
        @LayoutRes public int emptyResourceId;

        public Builder itemResourceId(@LayoutRes int resourceId) {
            this.itemResourceId = resourceId;
            return this;
        }

        public Builder headerResourceId(@LayoutRes int resourceId) {
            this.headerResourceId = resourceId;
            return this;
        }

        public Builder footerResourceId(@LayoutRes int resourceId) {
            this.footerResourceId = resourceId;
            return this;
        }

        public Builder loadingResourceId(@LayoutRes int resourceId) {
            this.loadingResourceId = resourceId;
            return this;
        }

        public Builder failedResourceId(@LayoutRes int resourceId) {
            this.failedResourceId = resourceId;
            return this;
        }

        public Builder emptyResourceId(@LayoutRes int resourceId) {
            this.emptyResourceId = resourceId;
            return this;
        }

        /**
         * This stub's build checks nothing, so an item layout left unset stays 0 and fails only
         * when the row is inflated. The library's build throws IllegalArgumentException when
         * neither an item layout nor a provided item view is set.
         */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
