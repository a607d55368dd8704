package net.belnora.merchant.ui.widgets;

/**
 * Filter for money amounts (the goods price): the same rules as HomeDeliveryInputFilter, a
 * positive decimal number no greater than maxValue.
 */
public class CashierInputFilter extends HomeDeliveryInputFilter {

    public CashierInputFilter(int maxValue) {
        super(maxValue);
    }
}
