/*
 * Drives a bottom wheel dialog from nested option lists. setPicker stores the lists, and show
 * calls loadWheels, which fills the first wheel and then derives the second and third wheels from
 * the rows selected to their left. With linkage on, spinning a wheel refills the wheels to its
 * right, starting from their first row. On confirm, onSubmit reads the wheel rows, checks that no
 * column in use is empty, keeps them as the next starting rows and passes them to the listener.
 * setCurrentItem and setPicker only change fields, and they take effect on the next show.
 */
package net.belnora.merchant.ui.widgets.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of one to three option columns. Each row shows String.valueOf(item). With linkage, the
 * second column lists options2Items.get(first) and the third options3Items.get(first).get(second);
 * without it they list the entries at index 0. The lists are kept by reference and read on show.
 * Confirm reports the three row indexes (0 for columns not in use).
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * Which of these lists is non-null sets the column count in loadWheels: a third list gives
     * three columns, otherwise a second list gives two, otherwise one. A null list reports row 0
     * for its column.
     */
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    /**
     * These are the starting rows for the next show. setWheelItems clamps them into range, so an
     * index past the end selects the last row and a negative one selects row 0.
     */
    private int option1;
    private int option2;
    private int option3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        // Columns 2 and 3 go back to row 0 here because the row picked in the old lists may not
        // exist in the new ones.
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the second list is checked here because loadColumn3 checks the third list
                // itself.
                if (linkage && options2Items != null) {
                    loadColumn2(0);
                    loadColumn3(0);
                }
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && options3Items != null) {
                    loadColumn3(0);
                }
            }
        });
    }

    /**
     * Sets up a single-column picker with no second or third list and no linkage.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Whether a tap outside the picker closes it.
     */
    public void setOutSideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setLabelsVisible(boolean visible1, boolean visible2, boolean visible3) {
        labels[0].setVisibility(visible1 ? View.VISIBLE : View.GONE);
        labels[1].setVisibility(visible2 ? View.VISIBLE : View.GONE);
        labels[2].setVisibility(visible3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows selected when the picker next shows.
     */
    public void setCurrentItem(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void loadWheels() {
        // Setting the count before the wheels are filled hides the columns that loadColumn2 and
        // loadColumn3 skip.
        setColumnCount(options3Items != null ? 3 : options2Items != null ? 2 : 1);
        // The first wheel must be filled before loadColumn2, and the second before loadColumn3,
        // because each reads the wheel values to its left to choose its list.
        setWheelItems(0, texts(options1Items), option1);
        loadColumn2(option2);
        loadColumn3(option3);
    }

    private void loadColumn2(int selected) {
        if (options2Items != null) {
            setWheelItems(1, texts(column2Items(wheels[0].getValue())), selected);
        }
    }

    private void loadColumn3(int selected) {
        if (options3Items != null) {
            setWheelItems(2, texts(column3Items(wheels[0].getValue(), wheels[1].getValue())), selected);
        }
    }

    private List<T> column2Items(int picked1) {
        // Without linkage the index is always 0. For example, row 2 in the first column still
        // lists options2Items.get(0). With linkage it lists options2Items.get(2), or nothing if
        // that index is out of range.
        return itemAt(options2Items, linkage ? picked1 : 0);
    }

    private List<T> column3Items(int picked1, int picked2) {
        return itemAt(itemAt(options3Items, linkage ? picked1 : 0), linkage ? picked2 : 0);
    }

    /**
     * Reports the picked rows, unless a column in use has nothing to pick.
     */
    @Override
    protected void onSubmit() {
        // Wheels of columns without a list are not read; their columns report 0.
        int picked1 = wheels[0].getValue();
        int picked2 = options2Items != null ? wheels[1].getValue() : 0;
        int picked3 = options3Items != null ? wheels[2].getValue() : 0;
        // If any column in use has no entries, nothing is kept or reported, but the base class
        // still closes the dialog after this returns.
        if (texts(options1Items).isEmpty()
                || (options2Items != null && texts(column2Items(picked1)).isEmpty())
                || (options3Items != null && texts(column3Items(picked1, picked2)).isEmpty())) {
            return;
        }
        // These are kept so the next show opens on the rows just confirmed.
        option1 = picked1;
        option2 = picked2;
        option3 = picked3;
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(picked1, picked2, picked3);
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        // Returns null instead of throwing for a null list or an out-of-range index. texts then
        // turns that null into an empty list, which setWheelItems shows as one blank row.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // String.valueOf writes "null" for a null element.
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
