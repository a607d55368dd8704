package net.belnora.merchant.ui.widgets.swichlayout;

import net.belnora.merchant.ui.widgets.HomeDeliveryInputFilter;

/**
 * Filter for a weight in kilograms: a positive decimal number no greater than maxValue, with the
 * rules of HomeDeliveryInputFilter. Whole grams use IntegerInputFilter instead.
 */
public class WeightInputFilter extends HomeDeliveryInputFilter {

    public WeightInputFilter(int maxValue) {
        super(maxValue);
    }
}
