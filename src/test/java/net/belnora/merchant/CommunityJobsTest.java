/*
 * Drives the related-community flow end to end under Robolectric. It goes from the signed-in main
 * screen through settings to the list of applications, then through community and room choice to a
 * submitted application. AppHost starts the signed-in activity, waits for each next screen with
 * waitFor and advances time with run, so every click is followed by one of these before the next
 * screen's views are read. The test ends by checking that the three pushed screens are finishing
 * and that the new application is at adapter position 0 of the same list.
 */
package net.belnora.merchant;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import net.belnora.merchant.ui.activity.ApplicationSubmitActivity;
import net.belnora.merchant.ui.activity.RelatedCommunityActivity;
import net.belnora.merchant.ui.activity.SelectCommunityActivity;
import net.belnora.merchant.ui.activity.SelectRoomActivity;
import net.belnora.merchant.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Test
    public void applicationForARoomShowsAsPendingInTheRelatedCommunities() {
        AppHost host = new AppHost();
        host.signedIn().findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = host.waitFor(SettingActivity.class, 5000);
        host.run(600);
        setting.findViewById(R.id.act_setting_ll_related_community).performClick();
        RelatedCommunityActivity related = host.waitFor(RelatedCommunityActivity.class, 5000);
        host.run(1500);
        RecyclerView applications = (RecyclerView) related.findViewById(R.id.rl_related_community);
        List<String> shown = AppHost.texts(applications);
        // Before anything is submitted, the list must already hold rows in all three review
        // states, so the later pending row is checked against a populated list.
        assertTrue(shown.toString(), shown.contains("审核通过") && shown.contains("审核不通过") && shown.contains("资料不全"));

        related.findViewById(R.id.title_right_tv).performClick();
        SelectCommunityActivity communities = host.waitFor(SelectCommunityActivity.class, 5000);
        host.run(1500);
        RecyclerView list = (RecyclerView) communities.findViewById(R.id.rv_community);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this loop
        // needs every community row bound; only a row whose texts contain the wanted name gets its
        // name view clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppHost.texts(list.findViewHolderForAdapterPosition(i).itemView).contains("翠湖小区")) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_community).performClick();
            }
        }
        SelectRoomActivity rooms = host.waitFor(SelectRoomActivity.class, 5000);
        host.run(1500);
        ExpandableListView buildings = (ExpandableListView) rooms.findViewById(R.id.expandableListView);
        buildings.expandGroup(0);
        host.run(200);
        // Child index 2 of the expanded first group is clicked with adapter position 2; the submit
        // screen must then show the matching building and room text.
        buildings.performItemClick(buildings.getChildAt(2), 2, 0);

        ApplicationSubmitActivity submit = host.waitFor(ApplicationSubmitActivity.class, 5000);
        host.run(600);
        assertTrue(AppHost.texts(submit.getWindow().getDecorView()).contains("A座 1002"));
        ((EditText) submit.findViewById(R.id.act_application_submit_et_reason)).setText("送货上门");
        submit.findViewById(R.id.act_application_submit_btn_commit).performClick();
        // Polls in 100 ms steps, at most 50 times (5 s in all), until the latest toast is the
        // submitted text; the assert after it fails if it never came.
        for (int i = 0; i < 50 && !"申请已提交".equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.run(100);
        }
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        host.run(1000);
        // Submitting closes the submit, room and community screens, so the related list read again
        // below is the same RecyclerView found before, now reloaded.
        assertTrue(submit.isFinishing() && rooms.isFinishing() && communities.isFinishing());
        List<String> first = AppHost.texts(applications.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.toString(), first.contains("翠湖小区-A座1002") && first.contains("未审核") && first.contains("送货上门"));
    }
}
