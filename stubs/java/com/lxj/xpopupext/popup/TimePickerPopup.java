// Stand-in for XPopupExt (com.lxj.xpopupext), not served by the registry: only the members this app calls.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;
import java.util.Calendar;
import java.util.Date;

/**
 * A bottom sheet with one wheel per date/time field of its Mode, limited to the date range; confirm hands the
 * picked date to the listener. A subclass layout (getImplLayoutId) is used when it has wheels with the ids
 * year / month / day / hour / min / second and buttons btnCancel / btnConfirm; otherwise the sheet is built in code.
 */
public class TimePickerPopup extends BottomPopupView {
    public enum Mode {
        Y, YM, YMD, YMDH, YMDHM, YMDHMS
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private Mode mode = Mode.YMD;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date = Calendar.getInstance();
    private TimePickerListener timePickerListener;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] lows = new int[6];

    public TimePickerPopup(Context context) {
        super(context);
    }

    public TimePickerPopup setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        if (date != null) {
            this.date = (Calendar) date.clone();
            if (wheels[0] != null) {
                clampAndFill(0);
            }
        }
        return this;
    }

    public TimePickerPopup setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.timePickerListener = listener;
        return this;
    }

    private int fieldCount() {
        return mode.name().length();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View cancel;
        View confirm;
        if (getImplLayoutId() != 0) {
            for (int i = 0; i < 6; i++) {
                wheels[i] = findByName(IDS[i]);
            }
            cancel = findByName("btnCancel");
            confirm = findByName("btnConfirm");
        } else {
            cancel = null;
            confirm = null;
        }
        if (wheels[0] == null) {
            View[] buttons = buildInCode();
            cancel = buttons[0];
            confirm = buttons[1];
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            wheels[i].setVisibility(i < fieldCount() ? View.VISIBLE : View.GONE);
            final int field = i;
            wheels[i].setOnItemSelectedListener(index -> {
                int day = date.get(Calendar.DAY_OF_MONTH);
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.set(FIELDS[field], lows[field] + index - (field == 1 ? 1 : 0));
                if (field != 2) {
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                clampAndFill(field + 1);
                if (timePickerListener != null) {
                    timePickerListener.onTimeChanged(date.getTime());
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (timePickerListener != null) {
                    timePickerListener.onCancel();
                }
                dismiss();
            });
        }
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                if (timePickerListener != null) {
                    timePickerListener.onTimeConfirm(date.getTime(), v);
                }
                dismiss();
            });
        }
        clampAndFill(0);
        applyLightTheme();
    }

    /** The default (light) look: a white sheet. Subclasses restyle after calling this. */
    protected void applyLightTheme() {
        getPopupImplView().setBackgroundColor(Color.WHITE);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private View[] buildInCode() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", density);
        TextView confirm = barButton(context, "确定", density);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        sheet.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) bottomPopupContainer.getChildAt(0)).addView(sheet, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new View[] {cancel, confirm};
    }

    private static TextView barButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private Calendar low() {
        if (startDate != null) {
            return startDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private Calendar high() {
        if (endDate != null) {
            return endDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    /** Keeps the date inside the range and refills the wheels from field `from` on (the fields below depend on those above). */
    private void clampAndFill(int from) {
        Calendar low = low();
        Calendar high = high();
        if (date.before(low)) {
            date = (Calendar) low.clone();
        }
        if (date.after(high)) {
            date = (Calendar) high.clone();
        }
        boolean atLow = true;
        boolean atHigh = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = atLow ? low.get(field) : date.getActualMinimum(field);
            int max = atHigh ? high.get(field) : date.getActualMaximum(field);
            if (i == 1) {
                min += 1;
                max += 1;
            }
            int value = date.get(field) + (i == 1 ? 1 : 0);
            atLow = atLow && value == min;
            atHigh = atHigh && value == max;
            lows[i] = min;
            if (wheels[i] != null && i >= from) {
                wheels[i].setAdapter(new NumberAdapter(min, max, LABELS[i]));
                wheels[i].setCurrentItem(value - min);
            }
        }
    }

    private static final class NumberAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final String label;

        NumberAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            int value = min + index;
            return (value < 10 ? "0" + value : String.valueOf(value)) + label;
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < getItemsCount(); i++) {
                if (getItem(i).equals(o)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
