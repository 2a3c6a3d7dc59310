/*
 * Builds pre-styled wheel pickers for dates, times and option lists, using the pickerview
 * library's builders and, in one overload, the app's own TimePickerView class with the same
 * builder calls. Callers get the shared instance from getInstance() and call one of the builder
 * methods, passing a listener that receives the user's choice. Each method returns the built
 * picker without showing it. All pickers take their title, cancel, submit and centre-text colours
 * from the app's color resources, so a restyle means editing those resources or every builder
 * chain alike. The instance keeps no state between calls, so each picker is independent of the
 * others.
 */
package io.talvilia.client.utilnew;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import io.talvilia.client.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;


/**
 * The type parameter only types the option lists of the OptionsPicker methods; getInstance()
 * returns the raw type, so calls made through it are unchecked.
 */
public class SelectorUtils<T> {

    /**
     * Shared instance, created lazily by getInstance(); the private constructor leaves that method
     * as the only way to obtain one.
     */
    private static SelectorUtils instance;

    private SelectorUtils(){

    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static SelectorUtils getInstance(){
        if(instance == null){
            instance = new SelectorUtils();
        }
        return instance;
    }

    /**
     * Each flag shows or hides one wheel, in the order year, month, day, hours, minutes, seconds;
     * for example true, true, true, false, false, false gives a date-only picker. This overload
     * sets no title and no selectable range, unlike the two below.
     */
    public TimePickerView chooseDate(Context context,
                                     TimePickerView.OnTimeSelectListener listener,
                                     boolean year,boolean month,boolean day,boolean hours,
                                     boolean minutes,boolean seconds){
        TimePickerView choosedatetimepicker = new TimePickerView.Builder(context, listener)

                .setType(new boolean[]{year,month,day,hours,minutes,seconds})
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDividerColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.default_bg_color))
                .setTitleColor(context.getResources().getColor(R.color.text_black))
                .setCancelColor(context.getResources().getColor(R.color.text_black))
                .setSubmitColor(context.getResources().getColor(R.color.main_green))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .isCenterLabel(false)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();
        return choosedatetimepicker;
    }

    /**
     * Same styling as the overload above, plus a title and a selectable range whose lower bound is
     * the moment now; the upper bound is passed as null.
     */
    public TimePickerView chooseDate(Context context,
                                     Date now,
                                     String text,
                                     TimePickerView.OnTimeSelectListener listener,
                                     boolean year,boolean month,boolean day,boolean hours,
                                     boolean minutes,boolean seconds){
        // The builder's range takes Calendar objects, so the Date is copied into one first.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(now);
        TimePickerView choosedatetimepicker = new TimePickerView.Builder(context,listener)
                .setType(new boolean[]{year,month,day,hours,minutes,seconds})
                .setTitleText(text)
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(nowTime,null)
                .setDividerColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.default_bg_color))
                .setTitleColor(context.getResources().getColor(R.color.text_black))
                .setCancelColor(context.getResources().getColor(R.color.text_black))
                .setSubmitColor(context.getResources().getColor(R.color.main_green))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .isCenterLabel(false)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();
        return choosedatetimepicker;
    }

    /**
     * Same parameters and builder chain as the overload above, but built on the app's own
     * TimePickerView class and its listener type, so the type of the listener the caller passes
     * decides which overload is picked.
     */
    public io.talvilia.client.view.timePickerView.TimePickerView chooseDate(Context context,
                                     Date now,
                                     String text,
                                     io.talvilia.client.view.timePickerView.TimePickerView.OnTimeSelectListener listener,
                                     boolean year,boolean month,boolean day,boolean hours,
                                     boolean minutes,boolean seconds){
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(now);
        io.talvilia.client.view.timePickerView.TimePickerView choosedatetimepicker = new io.talvilia.client.view.timePickerView.TimePickerView.Builder(context,listener)
                .setType(new boolean[]{year,month,day,hours,minutes,seconds})
                .setTitleText(text)
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(nowTime,null)
                .setDividerColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.default_bg_color))
                .setTitleColor(context.getResources().getColor(R.color.text_black))
                .setCancelColor(context.getResources().getColor(R.color.text_black))
                .setSubmitColor(context.getResources().getColor(R.color.main_green))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .isCenterLabel(false)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();
        return choosedatetimepicker;
    }

    /**
     * Single-column picker: optionsItems fills the wheel and options1 is the index selected when
     * it opens, so it should lie between 0 and optionsItems.size() - 1. The empty strings in
     * setLabels leave no unit text beside the wheels.
     */
    public OptionsPickerView OptionsPicker(Context context,
                                           String text,
                                           OptionsPickerView.OnOptionsSelectListener listener,
                                           List<T>optionsItems,int options1 ){
        OptionsPickerView chooseAccessOptions = new OptionsPickerView.Builder(context,listener)
                .setTitleText(text)
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(options1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.default_bg_color))
                .setTitleColor(context.getResources().getColor(R.color.text_black))
                .setCancelColor(context.getResources().getColor(R.color.text_black))
                .setSubmitColor(context.getResources().getColor(R.color.main_green))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .isCenterLabel(false)
                .setLabels("","","")
                .setBackgroundId(0x66000000)
        .build();

        // Items are attached to the built view after build(); the preselected index given to the
        // builder refers into this list.
        chooseAccessOptions.setPicker(optionsItems);

        return chooseAccessOptions;
    }

    /**
     * Two-column variant: options1Items and options2Items fill the first and second wheels, and
     * options1 and options2 are the indexes selected in each when the picker opens.
     */
    public OptionsPickerView OptionsPicker(Context context,
                                           String text,
                                           OptionsPickerView.OnOptionsSelectListener listener,
                                           List<T>options1Items,
                                           List<T>options2Items,
                                           int options1, int options2
    ){
        OptionsPickerView chooseAccessOptions = new OptionsPickerView.Builder(context,listener)
                .setTitleText(text)
                .setContentTextSize(20)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(options1,options2)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.default_bg_color))
                .setTitleColor(context.getResources().getColor(R.color.text_black))
                .setCancelColor(context.getResources().getColor(R.color.text_black))
                .setSubmitColor(context.getResources().getColor(R.color.main_green))
                .setTextColorCenter(context.getResources().getColor(R.color.text_black))
                .isCenterLabel(false)
                .setLabels("","","")
                .setBackgroundId(0x66000000)
        .build();
        // Both lists go to the view together, after build(), in the same column order as the
        // preselected indexes.
        chooseAccessOptions.setPicker(options1Items, options2Items);

        return chooseAccessOptions;
    }

}
