package net.belnora.merchant.ui.widgets.pickerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Time picker with an hour column (00-23) and a minute column (00-59). Confirm reports the date
 * given to setTime with the picked hour and minute, seconds set to 0.
 */
public class TimePickerView extends BasePickerView {

    /**
     * The columns shown; HOURS_MINS is hours and minutes.
     */
    public enum Type {
        HOURS_MINS
    }

    private Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
    }

    /**
     * The day of the reported date and the rows selected when the picker next shows.
     */
    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void loadWheels() {
        setColumnCount(2);
        setWheelItems(0, numbers(24), calendar.get(Calendar.HOUR_OF_DAY));
        setWheelItems(1, numbers(60), calendar.get(Calendar.MINUTE));
    }

    @Override
    protected void onSubmit() {
        calendar.set(Calendar.HOUR_OF_DAY, wheels[0].getValue());
        calendar.set(Calendar.MINUTE, wheels[1].getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    private static List<String> numbers(int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(String.format(Locale.US, "%02d", i));
        }
        return texts;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
