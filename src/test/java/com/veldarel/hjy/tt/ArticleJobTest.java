/*
 * Drives one signed-in user through the article discussion screen: it waits for the article and
 * its comment rows to load, posts two comments through the send box, then praises the article.
 * After each server round trip it checks the list rows, the commenter avatar grid and the praise
 * counter.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.ActionCommentEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** An article is read, commented on and praised. */
public class ArticleJobTest extends AppTest {

    @Test
    public void readCommentAndPraiseAnArticle() throws Exception {
        signIn("13800000012", "secret12");
        ArticleDiscussActivity page = Robolectric.buildActivity(ArticleDiscussActivity.class,
                new Intent().putExtra("id", 11L)).setup().get();
        TextView title = (TextView) page.findViewById(R.id.title_name);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.action_list_view)).getRefreshableView();
        // More than two rows are required because the first comment is read from position 2 below.
        waitFor("article and its comments", () -> "秋冬补水指南".equals(title.getText().toString()) && list.getCount() > 2);

        ((EditText) page.findViewById(R.id.et_sendmessage)).setText("写得真好");
        page.findViewById(R.id.btn_send).performClick();
        // A new comment lands at position 2, ahead of older comments.
        waitFor("comment listed", () -> list.getCount() > 2
                && "写得真好".equals(((ActionCommentEntity) list.getItemAtPosition(2)).getContent()));
        GridView avatars = (GridView) list.findViewById(R.id.join_user_pic);
        // Counted after the first comment, so the same user commenting again can be compared
        // against it.
        int commenters = avatars.getAdapter().getCount();
        EditText input = (EditText) page.findViewById(R.id.et_sendmessage);
        input.setText("再补一句");
        page.findViewById(R.id.btn_send).performClick();
        // An emptied input box is the only sign the test waits for that the second send finished.
        waitFor("second comment sent", () -> input.length() == 0);
        // A repeat commenter adds no avatar to the grid.
        assertEquals(commenters, avatars.getAdapter().getCount());

        TextView count = (TextView) list.findViewById(R.id.article_support_count);
        String before = count.getText().toString();
        list.findViewById(R.id.article_support).performClick();
        waitFor("praised", () -> !before.equals(count.getText().toString()));
        // For example, a counter reading 4 before the click must read 5 after it.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(count.getText().toString()));
    }
}
