/*
 * The test Promotion runs, given first launch time and stored action and dismiss counts.
 */
package net.obtatia.common.util;

public interface PromotionCondition {

    boolean isSatisfied(long installTime, int actionCount, int dismissCount);

}
