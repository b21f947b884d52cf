package com.veldarel.hjy.tt;

import android.os.Bundle;

import com.app.base.inits.BaseFragmentActivity;
import com.veldarel.hjy.fragment.FragmentMyMsgSuggestionFeedBack;

/**
 * The feedback conversation on a screen of its own, as the feedback tab of the message centre
 * shows it.
 */
public class SuggestionFeedBackV2 extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    FragmentMyMsgSuggestionFeedBack.newInstance("FragmentMyMsgSuggestionFeedBack")).commit();
        }
    }

    @Override
    protected String getActivityName() {
        return "SuggestionFeedBackV2";
    }
}
