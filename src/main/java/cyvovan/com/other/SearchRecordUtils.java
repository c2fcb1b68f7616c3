/*
 * Keeps a most-recent-first list of search records in a static list mirrored as JSON under one
 * SPUtils key. getFromShardPre loads the stored list into memory, and get returns that same list
 * object without copying or reading storage. add moves a repeated record to the front, trims, and
 * saves. clear empties both the stored string and the list.
 */
package cyvovan.com.other;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchRecordUtils {
    private static final String SEARCH_KEY = "Search_record";
    private static final int MAX_LENGTH = 20;
    static ArrayList<SearchRecord> list=new ArrayList<>();
    private static String hisString;

    public static ArrayList<SearchRecord> getFromShardPre(){
        hisString = SPUtils.getInstance().getString(SEARCH_KEY,"");
        // With nothing stored, the in-memory list is returned as it stands.
        if (!TextUtils.isEmpty(hisString)){
            Type type = new TypeToken<List<SearchRecord>>() {
            }.getType();
            list=new Gson().fromJson(hisString,type);
        }
        return list;
    }

    public static void add(SearchRecord record){
        if (null==list){
            list=new ArrayList<>();
        }
        SearchRecord del=null;
        // Matching uses SearchRecord.equals, and only the last match found is removed.
        for(SearchRecord existing:list){
            if(existing.equals(record)){
                del=existing;
            }
        }
        if (del!=null){
            list.remove(del);
        }
        // At 20 entries the element at index 19 is dropped, leaving 19, so the insert brings the
        // count back to 20.
        while (list.size() >= MAX_LENGTH){
            list.remove(MAX_LENGTH-1);
        }
        list.add(0,record);
        save(list);
    }

    private static void save(List<SearchRecord> list){
        while (list.size()>MAX_LENGTH+1){
            list.remove(MAX_LENGTH);
        }
        SPUtils.getInstance().put(SEARCH_KEY,new Gson().toJson(list));
    }

    public static void clear(){
        SPUtils.getInstance().put(SEARCH_KEY,"");
        list.clear();
    }


    public static ArrayList<SearchRecord> get(){
        return list;
    }

}
