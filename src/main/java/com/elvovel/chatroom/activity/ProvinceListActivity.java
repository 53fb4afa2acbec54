/*
 * Shows a province picker: it lists a string-array resource, opens CityListActivity for the tapped
 * row, and when that screen returns OK it copies the city and two_name extras into its own result
 * and closes. Because it is a middle step, a caller that starts it for a result receives the city
 * chosen two screens further on.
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

public class ProvinceListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTitleLeftIv;
    private TextView mTitleText;
    private ListView mListView;
    /**
     * Fixed-size list from Arrays.asList, shared with the adapter and read again at click time to
     * find the tapped name.
     */
    private List<String> mProvinces;
    private TextAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_normal);
        initViews();
    }

    private void initViews() {
        mTitleLeftIv = (ImageView) findViewById(R.id.titleleft_iv);
        mTitleLeftIv.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mTitleText.setText("省份");

        mListView = (ListView) findViewById(R.id.listview);
        mProvinces = new ArrayList<>();
        mProvinces = Arrays.asList(getResources().getStringArray(R.array.presidents_array));
        mAdapter = new TextAdapter(this, R.layout.row_text_big, mProvinces);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 never opens a city list, and taps that ClickUtil counts as too fast are
                // ignored.
                if (!ClickUtil.isFastClick() && position != 0) {
                    Intent pIntent = new Intent(ProvinceListActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    // The row index goes as a string, for example "3" for the fourth row, and the
                    // "city" key carries the tapped province name.
                    bundle.putString("position", position + "");
                    bundle.putString("city", mProvinces.get(position));
                    pIntent.putExtras(bundle);
                    // Request code 1002 must match the check in onActivityResult, or the city
                    // result would be ignored.
                    startActivityForResult(pIntent, 1002);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves this screen open so another province can be chosen.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            String city = data.getStringExtra("city");
            String twoName = data.getStringExtra("two_name");
            Intent intent = new Intent();
            intent.putExtra("city", city);
            intent.putExtra("two_name", twoName);
            // The extras are copied under the same keys, so the caller reads "city" and "two_name"
            // just as this screen did.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleleft_iv:
                // Closes without setting a result.
                finish();
                break;
        }
    }
}
