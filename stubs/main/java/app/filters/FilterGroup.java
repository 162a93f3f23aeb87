package app.filters;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the GL filter library's filter chain (see README, "Stand-ins"): the filters, in the
 * order they apply.
 */
public class FilterGroup extends BaseFilter {
    public final List<BaseFilter> filters;

    public FilterGroup(BaseFilter... filters) {
        this.filters = Arrays.asList(filters);
    }

    @Override
    public void release() {
        for (BaseFilter filter : filters) {
            filter.release();
        }
    }
}
