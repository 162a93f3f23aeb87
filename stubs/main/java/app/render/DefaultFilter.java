package app.render;

import app.filters.BaseFilter;

/**
 * Stand-in for the GL filter library's renderer default filter (see README, "Stand-ins"): the
 * picture as it is, no values.
 */
public class DefaultFilter extends BaseFilter {
}
