/*
 * Builds equal-width tab labels. On each tap it creates a fresh popup with one or two
 * single-choice lists. leftSelected and rightSelected are kept on the bar and shared by every tab,
 * so they carry over between openings and between columns. fillLocations fills the right list and
 * its parallel locations list, first from the selected city and again whenever a city is picked
 * while the popup stays open. Only a location pick closes the popup.
 */
package io.talvilia.client.view.expandtab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.model.CitiesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar with one tab per hint text. Tapping a tab drops down its menu: the cities of that
 * tab's data source on the left (only when cities are shown) and the locations of the selected
 * city on the right. Picking a city reports onMenu and lists its locations; picking a location
 * reports onRightMenu, puts its name on the tab and closes the menu.
 */
public class MenuView extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    /**
     * One list of cities per tab, indexed by the tab's column.
     */
    private List<CitiesModel>[] dataSource;
    private MenuListener onMenuListener;
    private boolean showCities = false;
    /**
     * Positions within the open tab's city list and location list; one pair serves all tabs.
     */
    private int leftSelected = 0;
    private int rightSelected = 0;

    public MenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHintTexts(String[] hintTexts) {
        // Replaces all earlier tabs, and their click listeners go with them.
        removeAllViews();
        tabs.clear();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < hintTexts.length; i++) {
            // A copy of the index for the click listener, which needs a final value.
            final int column = i;
            TextView tab = new TextView(getContext());
            tab.setText(hintTexts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(column);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnMenuListener(MenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    public void setDataSource(List<CitiesModel>[] dataSource) {
        this.dataSource = dataSource;
    }

    public void setShowCities(boolean showCities) {
        this.showCities = showCities;
    }

    public void setLeftSelected(int leftSelected) {
        this.leftSelected = leftSelected;
    }

    public void setRightSelected(int rightSelected) {
        this.rightSelected = rightSelected;
    }

    private void showMenu(final int column) {
        // A tab without data simply does not open.
        if (dataSource == null || column >= dataSource.length || dataSource[column] == null
                || dataSource[column].isEmpty()) {
            return;
        }
        final List<CitiesModel> cities = dataSource[column];
        // The saved city position may come from a longer list on another tab. When it is out of
        // range, it falls back to the first city.
        if (leftSelected >= cities.size()) {
            leftSelected = 0;
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(HORIZONTAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // Focusable and outside-touchable, with a background drawable set, so a tap outside closes
        // the popup.
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        final ListView rightList = new ListView(getContext());
        rightList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // locations and the adapter's names are kept index for index, so a row position is also an
        // index into locations.
        final List<LocationModel> locations = new ArrayList<>();
        final ArrayAdapter<String> rightAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        rightList.setAdapter(rightAdapter);
        // Without the city list, the locations always come from the city at leftSelected, which is
        // 0 unless set.
        fillLocations(cities.get(leftSelected), locations, rightAdapter);
        // Checks the saved row only if it exists in this city's list.
        if (rightSelected < locations.size()) {
            rightList.setItemChecked(rightSelected, true);
        }
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightSelected = position;
                LocationModel location = locations.get(position);
                tabs.get(column).setText(location.name);
                popupWindow.dismiss();
                if (onMenuListener != null) {
                    // Called after the popup is dismissed, with the city position that is current
                    // at that time.
                    onMenuListener.onRightMenu(new MenuSelection(column, leftSelected, rightSelected), location);
                }
            }
        });

        if (showCities) {
            ListView leftList = new ListView(getContext());
            leftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            List<String> cityNames = new ArrayList<>();
            for (CitiesModel city : cities) {
                // A null city keeps its row with an empty name, so rows and cities stay aligned.
                cityNames.add(city != null ? city.getName() : "");
            }
            leftList.setAdapter(new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_single_choice, cityNames));
            leftList.setItemChecked(leftSelected, true);
            leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    leftSelected = position;
                    // A new city resets the location position and clears the right list's check.
                    rightSelected = 0;
                    // Refills the same lists that the right-click handler reads, so its positions
                    // follow the new city. A null city leaves them empty.
                    fillLocations(cities.get(position), locations, rightAdapter);
                    rightList.clearChoices();
                    if (onMenuListener != null) {
                        // Passes -1 as the location and keeps the popup open for a location pick.
                        onMenuListener.onMenu(new MenuSelection(column, leftSelected, -1), cities.get(position));
                    }
                }
            });
            // Each list takes weight 1: half the width each when cities are shown, the full width
            // otherwise.
            content.addView(leftList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(rightList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Drops down below the whole bar, not just the tapped tab.
        popupWindow.showAsDropDown(this);
    }

    private void fillLocations(CitiesModel city, List<LocationModel> locations, ArrayAdapter<String> adapter) {
        locations.clear();
        adapter.clear();
        // Null cities, missing location lists and null locations are skipped, which gives an empty
        // or shorter right list.
        if (city != null && city.locations != null) {
            for (LocationModel location : city.locations) {
                if (location != null) {
                    locations.add(location);
                    adapter.add(location.name);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Where a choice was made: the tab (column), the city position and the location position
     * (-1 when only a city was picked).
     */
    public static class MenuSelection {
        public final int column;
        public final int leftPosition;
        public final int rightPosition;

        public MenuSelection(int column, int leftPosition, int rightPosition) {
            this.column = column;
            this.leftPosition = leftPosition;
            this.rightPosition = rightPosition;
        }
    }

    public interface MenuListener {
        void onMenu(MenuSelection menuSelection, CitiesModel citiesModel);

        void onRightMenu(MenuSelection menuSelection, LocationModel locationModel);
    }
}
