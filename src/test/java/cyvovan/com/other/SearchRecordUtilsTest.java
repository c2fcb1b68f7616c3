/*
 * Checks SearchRecordUtils' history rules. A repeated word moves to the front instead of being
 * stored twice. get() and getFromShardPre() give the same order. Only the twenty newest words are
 * kept.
 */
package cyvovan.com.other;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.AppTestBase;

public class SearchRecordUtilsTest extends AppTestBase {

    private static List<String> words(List<SearchRecord> records) {
        List<String> words = new ArrayList<>();
        for (SearchRecord r : records) words.add(r.word);
        return words;
    }

    /**
     * Clears after every test so saved words do not carry into other tests.
     */
    @After
    public void forget() {
        SearchRecordUtils.clear();
    }

    @Test
    public void newestFirstWithoutDuplicatesAtMostTwenty() {
        SearchRecordUtils.clear();
        SearchRecordUtils.add(new SearchRecord("沟通"));
        SearchRecordUtils.add(new SearchRecord("数据"));
        SearchRecordUtils.add(new SearchRecord("安全"));
        SearchRecordUtils.add(new SearchRecord("沟通"));
        // "沟通", added again last, jumps ahead of "安全" and "数据" instead of appearing twice.
        assertEquals(List.of("沟通", "安全", "数据"), words(SearchRecordUtils.get()));
        assertEquals(List.of("沟通", "安全", "数据"), words(SearchRecordUtils.getFromShardPre()));

        // With 25 more words on top of the three, the newest 20 are 词24 down to 词5; 词0 to 词4 and
        // the first three words fall off.
        for (int i = 0; i < 25; i++) SearchRecordUtils.add(new SearchRecord("词" + i));
        List<String> kept = words(SearchRecordUtils.getFromShardPre());
        assertEquals(20, kept.size());
        assertEquals("词24", kept.get(0));
        assertEquals("词5", kept.get(19));
    }
}
