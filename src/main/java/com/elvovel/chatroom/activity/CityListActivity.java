/*
 * Shows one list of place names, chosen by an index passed in the launching Intent, and returns
 * the tapped name to the caller as an activity result. onCreate inflates the layout and calls
 * initView. initView reads the "position" extra and has loadCities swap cityNames for the matching
 * string-array resource, and only after that builds the adapter over the list. The item listener
 * sends back the incoming "city" extra unchanged, together with the tapped entry under "two_name",
 * with RESULT_OK, then finishes. The back icon finishes without calling setResult, so the caller
 * gets the default canceled result.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.TextAdapter;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.util.ClickUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener {

    private TextAdapter adapter;
    private ListView listView;
    /**
     * Raw "position" extra as a string, possibly null; it is parsed to an int only inside
     * initView.
     */
    private String position;
    /**
     * Starts as an empty mutable list and is replaced by a fixed-size list backed by the resource
     * array when loadCities matches an index; the adapter wraps whichever list is held when it is
     * created.
     */
    private List<String> cityNames;
    private ImageView titleLeftIcon;
    private TextView titleText;
    /**
     * Copied unchanged from the incoming Intent into the result, so the caller gets back the value
     * it sent.
     */
    private String city;
    /**
     * Entry chosen in the list; it is only set and read inside the item listener, just before it
     * goes into the result.
     */
    private String twoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_normal);
        initView();
    }

    private void initView() {
        titleLeftIcon = (ImageView) findViewById(R.id.titleleft_iv);
        titleLeftIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("城市");

        listView = (ListView) findViewById(R.id.listview);
        cityNames = new ArrayList<>();
        position = getIntent().getStringExtra("position");
        // A missing or non-numeric extra makes Integer.valueOf throw, and the empty catch absorbs
        // it; cityNames then stays the empty list, so the screen shows no rows.
        try {
            loadCities(Integer.valueOf(position));
        } catch (Exception e) {

        }
        city = getIntent().getStringExtra("city");
        // The adapter receives the list reference as it is at this moment, so loadCities must run
        // before this line for its list to be shown.
        adapter = new TextAdapter(this, R.layout.row_text_big, cityNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 防止重复点击
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Row 0 never produces a result; a tap on it is ignored and the screen stays open.
                // For example, with an array of five entries, only indices 1 to 4 can be returned.
                if (position == 0) {
                    return;
                }
                // The listener's position parameter shadows the String field of the same name;
                // here it is the tapped row index, used directly as the index into cityNames.
                twoName = cityNames.get(position);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                intent.putExtra("two_name", twoName);
                // setResult is called before finish so the result is delivered to the screen that
                // started this one for a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Maps indices 0 to 34 to the array resource with the same numeric suffix; for example,
     * position 3 loads presidents_array3. Any other value, including negatives, falls to default
     * and leaves cityNames as it was, which is the empty list from initView. Arrays.asList wraps
     * the resource array, so the resulting list cannot grow or shrink.
     */
    private void loadCities(int position) {
        switch (position) {
            case 0:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array0));
                break;
            case 1:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array1));
                break;
            case 2:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array2));
                break;
            case 3:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array3));
                break;
            case 4:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array4));
                break;
            case 5:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array5));
                break;
            case 6:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array6));
                break;
            case 7:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array7));
                break;
            case 8:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array8));
                break;
            case 9:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array9));
                break;
            case 10:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array10));
                break;
            case 11:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array11));
                break;
            case 12:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array12));
                break;
            case 13:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array13));
                break;
            case 14:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array14));
                break;
            case 15:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array15));
                break;
            case 16:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array16));
                break;
            case 17:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array17));
                break;
            case 18:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array18));
                break;
            case 19:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array19));
                break;
            case 20:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array20));
                break;
            case 21:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array21));
                break;
            case 22:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array22));
                break;
            case 23:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array23));
                break;
            case 24:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array24));
                break;
            case 25:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array25));
                break;
            case 26:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array26));
                break;
            case 27:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array27));
                break;
            case 28:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array28));
                break;
            case 29:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array29));
                break;
            case 30:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array30));
                break;
            case 31:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array31));
                break;
            case 32:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array32));
                break;
            case 33:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array33));
                break;
            case 34:
                cityNames = Arrays.asList(getResources().getStringArray(R.array.presidents_array34));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back icon is registered with this listener; it closes the screen without
        // setting a result.
        switch (v.getId()) {
            case R.id.titleleft_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
