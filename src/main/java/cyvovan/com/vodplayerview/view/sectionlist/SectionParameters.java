/*
 * Carries the item layout id from a Builder to a StatelessSection, which reads the package-visible
 * field in its constructor.
 */
package cyvovan.com.vodplayerview.view.sectionlist;

/**
 * The item layout a StatelessSection inflates for its rows.
 */
public class SectionParameters {

    final int itemResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * This stays 0 if itemResourceId is never called before build.
         */
        private int itemResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
