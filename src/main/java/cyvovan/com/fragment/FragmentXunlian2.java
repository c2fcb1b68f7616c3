/*
 * Shows a training quiz of single choice, multiple choice and fill-in-the-blank topics (types "A",
 * "B" and "C"), records the user's answers and submits them for grading. onCreateView turns the
 * "items" argument into the KaoshiBean list, and initTopLayout1 inflates one row per topic into
 * floatlayout1. Every answer tap goes through zuoti, which keeps one entry per topic in
 * studentAnswerJson. The submit button confirms, then posts those answers with the exam id,
 * taskType and token. A graded reply sets istijiao, rebuilds the list from the returned topics and
 * redraws it, which shows the marks, correct answers and explanations and locks further taps.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.AnswerListBean;
import cyvovan.com.bean.CourseExamTopicListBean;
import cyvovan.com.bean.XuanlianBean2;
import cyvovan.com.bean.XunlianDaanBean;
import cyvovan.com.bean.vo.KaoshiBean;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.StringUtil;
import cyvovan.com.other.UserUtil;
import cyvovan.com.other.view.TiankongDialog;

/**
 * Reads the argument keys "title", "items", "coursewareExamId" and "taskType", so the Bundle given
 * to newInstance must carry them.
 */
public class FragmentXunlian2 extends FragmentBase {

    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.tv_fen2)
    TextView tv_fen2;
    @BindView(R.id.pro)
    QMUIProgressBar pro;
    @BindView(R.id.floatlayout1)
    LinearLayout floatlayout1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private String id;

    /**
     * Rounds a decimal string half-up to precision places, e.g. ("87.5", 0) gives "88" and ("87.45", 1)
     * gives "87.5". toPlainString keeps large values out of exponent form. Input that is not a
     * number throws NumberFormatException.
     */
    public String keepPrecision(String number, int precision) {
        return new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        final QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("提交训练")
                .setMessage("是否提交训练？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog closes before the request is sent, so the user sees no sign
                        // that the request is in progress until the reply arrives.
                        dialog.dismiss();

                        HttpParams params = new HttpParams();
                        params.put("coursewareExamId", id);
                        // The whole answer list is sent as one JSON array string. Topics the user
                        // never touched have no entry in it.
                        params.put("studentAnswerJson", new Gson().toJson(studentAnswerJson));
                        params.put("taskType", getArguments().getString("taskType"));
                        params.put("token", UserUtil.getToken());

                        OkGo.<String>post(NetUtils.xunlian2)
                                .params(params)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // The reply can arrive after the fragment's view has gone,
                                        // so it returns there rather than touching the bound
                                        // widgets.
                                        if (getView() == null) return;
                                        String body = response.body();
                                        // Gson fills XuanlianBean2 by field name. A body that is
                                        // not JSON makes fromJson throw inside this callback.
                                        XuanlianBean2 bean = new Gson().fromJson(body, XuanlianBean2.class);

                                        if (bean.code == 0) {
                                            pro.setVisibility(View.VISIBLE);
                                            tv_submit.setVisibility(View.INVISIBLE);
                                            // The progress bar takes ints, so fractional scores
                                            // are truncated here. For example, a score of 87.5
                                            // sets progress 87, while tv_fen shows "88" after the
                                            // half-up rounding in keepPrecision.
                                            pro.setMaxValue((int) bean.data.allScore);
                                            tv_fen.setText(keepPrecision(bean.data.score + "", 0));
                                            pro.setProgress((int) bean.data.score);
                                            tv_fen2.setText("（总分：" + keepPrecision(bean.data.allScore + "", 0) + "分）");
                                        } else {
                                            Toast.makeText(getContext(), bean.message + "", Toast.LENGTH_SHORT).show();
                                            // Not submitted: the answers stay open for another try.
                                            return;
                                        }

                                        // Set after a graded response. From here every option and
                                        // blank tap returns early, and rebuilt rows show the answer
                                        // and explanation.
                                        istijiao = true;
                                        // The list is emptied even if the guard below fails. In
                                        // that case floatlayout1 keeps its old rows, but istijiao
                                        // still blocks taps on them.
                                        list.clear();
                                        if (coursewareExamTopicList != null && bean.data != null && bean.data.coursewareExamTopicList != null) {
                                            coursewareExamTopicList.clear();
                                            // The local topic list takes on the server's copies,
                                            // which carry grading fields such as rightState,
                                            // rightAnswer, answerInfo and studentAnswer.
                                            coursewareExamTopicList.addAll(bean.data.coursewareExamTopicList);
                                            for (int i = 0; i < coursewareExamTopicList.size(); i++) {
                                                CourseExamTopicListBean topic = coursewareExamTopicList.get(i);
                                                KaoshiBean kaoshiBean = new KaoshiBean(topic.id + "", topic.orders + "", topic.question, "[" + topic.score + "分]", topic.type);
                                                // An empty rightState is not copied, so the row
                                                // keeps the constructor's value and, if that is
                                                // empty too, hides the right/wrong icon.
                                                if (!TextUtils.isEmpty(coursewareExamTopicList.get(i).rightState)) {
                                                    kaoshiBean.rightState = coursewareExamTopicList.get(i).rightState;
                                                }
                                                kaoshiBean.daan = coursewareExamTopicList.get(i).rightAnswer;
                                                kaoshiBean.jiexi = coursewareExamTopicList.get(i).answerInfo;
                                                if (topic.type.equals("A") || topic.type.equals("B")) {
                                                    kaoshiBean.daanBeans = new ArrayList<>();
                                                    // The returned answer options replace the local
                                                    // ones, so option highlighting after submit follows
                                                    // the server's checked values.
                                                    kaoshiBean.daanBeans.addAll(topic.answerList);
                                                } else if (topic.type.equals("C")) {
                                                    // Fill-in topics show the answer the server
                                                    // returned, so the rebuilt blank row fills its gaps
                                                    // from it.
                                                    kaoshiBean.tiankongti = topic.studentAnswer;
                                                }
                                                list.add(kaoshiBean);
                                            }
                                            // A second pass through the row builders, now with
                                            // istijiao set, so each row shows the answer and
                                            // explanation lines.
                                            initTopLayout1(floatlayout1, list);
                                        }
                                    }
                                });
                    }
                })
                .create(R.style.QMUI_Dialog);
        dialog.show();
    }

    /**
     * False until a graded submit reply arrives, and it is never reset. Row builders read it to
     * show answers, and click handlers read it to ignore input.
     */
    private boolean istijiao;
    /**
     * One XunlianDaanBean per answered topic, kept unique by topicId in zuoti. It is serialized
     * whole on submit.
     */
    ArrayList<XunlianDaanBean> studentAnswerJson = new ArrayList<>();
    /**
     * Null when the "items" argument is missing. In that case onCreateView draws no rows.
     */
    private ArrayList<CourseExamTopicListBean> coursewareExamTopicList;

    public static FragmentXunlian2 newInstance(Bundle arguments) {
        FragmentXunlian2 fragment = new FragmentXunlian2();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Display models, one per topic in argument order. Both onCreateView and the submit reply fill
     * this list before handing it to initTopLayout1.
     */
    List<KaoshiBean> list = new ArrayList<>();

    /**
     * Upserts an answer by topic id. An existing entry is removed and the new one appended, so
     * answering topic 5, then 7, then 5 again leaves the order [7, 5].
     */
    private void zuoti(String id, String daan) {
        XunlianDaanBean daanBean = new XunlianDaanBean(id, daan);
        boolean ischongfu = false;
        for (int i = 0; i < studentAnswerJson.size(); i++) {
            if (studentAnswerJson.get(i).topicId.equals(id)) {
                studentAnswerJson.remove(i);
                studentAnswerJson.add(daanBean);
                ischongfu = true;
                break;
            }
        }

        // The first answer for a topic only gets here, because a match in the loop breaks out with
        // ischongfu set.
        if (!ischongfu) {
            studentAnswerJson.add(daanBean);
        }

        Log.i("adiloglogloglog", "zuoti: " + new Gson().toJson(studentAnswerJson));
    }

    /**
     * Clearing first lets a redraw replace the rows instead of duplicating them. Topic types other
     * than A, B and C are skipped.
     */
    private void initTopLayout1(LinearLayout layout, List<KaoshiBean> daanBeans) {
        layout.removeAllViews();
        // An exception stops the loop, so rows built before it stay on screen and the later ones
        // are not added.
        try {
            for (int i = 0; i < daanBeans.size(); i++) {
                if (daanBeans.get(i).type.equals("A")) {
                    addTopLayout1(layout, daanBeans.get(i));
                } else if (daanBeans.get(i).type.equals("B")) {
                    addTopLayoutduoxuan(layout, daanBeans.get(i));
                } else if (daanBeans.get(i).type.equals("C")) {
                    addTopLayouttiankong(layout, daanBeans.get(i), i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTopLayoutduoxuan(LinearLayout layout, KaoshiBean daanBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1, null);
        ImageView ivzt = view.findViewById(R.id.iv_zt);
        TextView tvtitle = view.findViewById(R.id.tvtitle);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(daanBean.pos);
        tvtitle.setText("多选题：");

        // rightState only exists after grading. "Y" selects the correct icon and "N" the wrong
        // one; any other non-empty value shows the icon view without changing its drawable.
        if (TextUtils.isEmpty(daanBean.rightState)) {
            ivzt.setVisibility(View.GONE);
        } else {
            ivzt.setVisibility(View.VISIBLE);
            if ("Y".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }


        TextView tv0 = view.findViewById(R.id.tv0);
        LinearLayout floatlayout = view.findViewById(R.id.floatlayout1);
        tv0.setText(Html.fromHtml(daanBean.question));

        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);

        // The answer and explanation lines appear only once the quiz has been graded.
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + daanBean.daan);
            tv22.setText("解析：" + daanBean.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }

        initTopLayout2duoxuan(floatlayout, daanBean.daanBeans, daanBean.id, daanBean.daan);
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gets the whole option list as well as its own option, so a tap can rebuild the combined
     * answer from every option's checked flag.
     */
    private void addLayout2duoxuan(LinearLayout floatlayout, List<AnswerListBean> daanBeans, AnswerListBean daanBean, String id, String daan) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1_1, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        RelativeLayout rl = view.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istijiao) {
                    return;
                }
                // Toggles this option and its look together, keeping the checked flag and the
                // highlight in step.
                if (daanBean.checked == 1) {
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
                    tv1.setTextColor(0xff333333);
                    daanBean.checked = 0;
                } else {
                    daanBean.checked = 1;
                    tv1.setTextColor(0xffffffff);
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
                }
                // Concatenates the keys of all checked options in list order. For example, with
                // options A and C checked the answer is "AC"; with nothing checked it is an empty
                // string, which zuoti still records.
                String daan1 = "";
                for (int i = 0; i < daanBeans.size(); i++) {
                    if (daanBeans.get(i).checked == 1) {
                        daan1 += daanBeans.get(i).key;
                    }
                }
                zuoti(id, daan1);
            }
        });

        // The initial style comes from the checked flag, so a redraw keeps the highlighted
        // options.
        if (daanBean.checked == 1) {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
            tv1.setTextColor(0xffffffff);
        } else {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
            tv1.setTextColor(0xff333333);
        }

        tv1.setText(daanBean.title);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    private void initTopLayout2duoxuan(LinearLayout floatlayout, List<AnswerListBean> daanBeans, String id, String daan) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < daanBeans.size(); i++) {
                addLayout2duoxuan(floatlayout, daanBeans, daanBeans.get(i), id, daan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same row layout as the multiple-choice builder, but its options allow only one
     * pick.
     */
    private void addTopLayout1(LinearLayout floatlayout, KaoshiBean daanBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1, null);
        ImageView ivzt = view.findViewById(R.id.iv_zt);
        TextView tvtitle = view.findViewById(R.id.tvtitle);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(daanBean.pos);
        tvtitle.setText("单选题：");
        if (TextUtils.isEmpty(daanBean.rightState)) {
            ivzt.setVisibility(View.GONE);
        } else {
            ivzt.setVisibility(View.VISIBLE);
            if ("Y".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }

        TextView tv0 = view.findViewById(R.id.tv0);
        LinearLayout floatlayout1 = view.findViewById(R.id.floatlayout1);
        tv0.setText(Html.fromHtml(daanBean.question));

        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + daanBean.daan);
            tv22.setText("解析：" + daanBean.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }

        initTopLayout2(floatlayout1, daanBean.daanBeans, daanBean.id, daanBean.daan);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Single-choice option. Unlike the multiple-choice option, a tap changes only the highlight
     * and records the key; it never writes the checked flag.
     */
    private void addTopLayout2(LinearLayout floatlayout, AnswerListBean daanBean, String id, String daan) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1_1, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        RelativeLayout rl = view.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istijiao) {
                    return;
                }
                //初始化
                for (int i = 0; i < floatlayout.getChildCount(); i++) {
                    TextView tv1 = floatlayout.getChildAt(i).findViewById(R.id.tv1);
                    RelativeLayout rl = floatlayout.getChildAt(i).findViewById(R.id.rl);
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
                    tv1.setTextColor(0xff333333);
                }

                tv1.setTextColor(0xffffffff);
                rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
                // The recorded answer is just this option's key, which replaces any earlier pick
                // for the topic.
                zuoti(id, daanBean.key);

            }
        });
        Log.i("adiloglogloglog", "addTopLayout2: " + daanBean.checked);
        // The first draw uses checked, which after grading comes from the server's answer list.
        if (daanBean.checked == 1) {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
            tv1.setTextColor(0xffffffff);
        } else {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
            tv1.setTextColor(0xff333333);
        }

        tv1.setText(daanBean.title);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initTopLayout2(LinearLayout floatlayout, List<AnswerListBean> daanBeans, String id, String daan) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < daanBeans.size(); i++) {
                addTopLayout2(floatlayout, daanBeans.get(i), id, daan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xunlian2, container, false);
        bindButterKnife(view);
        UserInfoVo userInfoVo = UserUtil.getUserInfoVo();
        tv1.setText(getArguments().getString("title"));
        tv1111.setText(userInfoVo.userName);
        tv1112.setText(userInfoVo.gongsi);
        if (userInfoVo.sex.equals("女")) {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
        } else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }
        // The topics arrive as a Serializable ArrayList. Any other list type there would make this
        // cast throw.
        coursewareExamTopicList = (ArrayList<CourseExamTopicListBean>) getArguments().getSerializable("items");
        id = getArguments().getString("coursewareExamId");
        if (coursewareExamTopicList != null) {
            for (int i = 0; i < coursewareExamTopicList.size(); i++) {
                CourseExamTopicListBean bean = coursewareExamTopicList.get(i);
                KaoshiBean kaoshiBean = new KaoshiBean(bean.id + "", bean.orders + "", bean.question, "[" + bean.score + "分]", bean.type);
                // Only choice topics get option lists. Fill-in topics keep a null tiankongti until
                // they are answered.
                if (bean.type.equals("A") || bean.type.equals("B")) {
                    ArrayList<AnswerListBean> daanBeans = new ArrayList<>();
                    daanBeans.addAll(bean.answerList);
                    kaoshiBean.daanBeans = daanBeans;
                }
                list.add(kaoshiBean);
            }
            initTopLayout1(floatlayout1, list);
        }
        return view;
    }

    /**
     * The blank placeholder. It is used to draw the gaps, to count them and as the target when
     * filling them in.
     */
    private final String kongge = "____";

    private void addTopLayouttiankong(LinearLayout floatlayout, KaoshiBean daanBean, int i) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu3, null);
        ImageView ivzt = view.findViewById(R.id.iv_zt);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(daanBean.pos);
        if (TextUtils.isEmpty(daanBean.rightState)) {
            ivzt.setVisibility(View.GONE);
        } else {
            ivzt.setVisibility(View.VISIBLE);
            if ("Y".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(daanBean.rightState)) {
                ivzt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }

        final TextView mTvContent = view.findViewById(R.id.tv_content);
        final RelativeLayout ll = view.findViewById(R.id.ll);
        //填空
        String mTestStr = daanBean.question.replaceAll("##" + "[0-9]+" + "##", kongge);
        // The limit -1 keeps trailing empty parts, so a blank at the very end is counted: "x ____"
        // splits to two parts, giving 1 blank.
        final String[] strNumber = mTestStr.split(kongge, -1);
        // Holds the question with every ##digits## marker turned into a blank, e.g. "a ##1## b
        // ##2##" becomes "a ____ b ____". The click handler needs this final copy because mTestStr
        // is reassigned below as the blanks are filled.
        final String finalMTestStr = mTestStr;
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istijiao) {
                    return;
                }
                // The blank count, found the same way as strNumber. The dialog receives it
                // together with the stored answer.
                int number = finalMTestStr.split(kongge, -1).length - 1;
                TiankongDialog tiankongDialog = new TiankongDialog(getActivity(), finalMTestStr, number, daanBean.tiankongti);
                tiankongDialog.setIclick(new TiankongDialog.Iclick() {
                    @Override
                    public void leftclick() {
                        tiankongDialog.dismiss();
                    }

                    @Override
                    public void rightclick(String strOnlyOne) {
                        // Stores the dialog's single answer string on the row model and records
                        // it, so a later redraw and the submit request both use it.
                        daanBean.tiankongti = strOnlyOne;
                        zuoti(daanBean.id, daanBean.tiankongti);
                        tiankongDialog.dismiss();
                        // Filling starts from the unfilled text each time, so earlier answers do
                        // not use up the blanks.
                        String mTestStr = finalMTestStr;
                        if (number == 1) {
                            // quoteReplacement keeps $ and \ in the answer as literal text.
                            mTestStr = mTestStr.replaceFirst(kongge, Matcher.quoteReplacement(strOnlyOne));
                            mTvContent.setText(Html.fromHtml(mTestStr));
                        } else if (number > 1) {
                            // splitImg yields one piece per blank, and the pieces fill the blanks
                            // left to right. With fewer pieces than blanks, the rest stay "____";
                            // extra pieces find no blank and change nothing.
                            ArrayList<String> allStrList = StringUtil.splitImg(strOnlyOne);
                            for (int i = 0; i < allStrList.size(); i++) {
                                mTestStr = mTestStr.replaceFirst(kongge, Matcher.quoteReplacement(allStrList.get(i)));
                                mTvContent.setText(Html.fromHtml(mTestStr));
                            }
                        }
                    }
                });

                tiankongDialog.show();
            }
        });
        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + daanBean.daan);
            tv22.setText("解析：" + daanBean.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }

        // A question with no blanks keeps this text. Otherwise it is overwritten below with the
        // filled-in version.
        mTvContent.setText(Html.fromHtml(mTestStr));
        if (strNumber.length - 1 == 1) {
            String oneStr = "";
            // With no stored answer, the single blank is replaced by empty text.
            if (daanBean.tiankongti != null) {
                oneStr = daanBean.tiankongti;
            }
            mTestStr = mTestStr.replaceFirst(kongge, Matcher.quoteReplacement(oneStr));
            mTvContent.setText(Html.fromHtml(mTestStr));
        } else if (strNumber.length - 1 > 1) {
            ArrayList<String> allStrList = StringUtil.splitImg(daanBean.tiankongti);
            for (int i1 = 0; i1 < allStrList.size(); i1++) {
                mTestStr = mTestStr.replaceFirst(kongge, Matcher.quoteReplacement(allStrList.get(i1)));
                mTvContent.setText(Html.fromHtml(mTestStr));
            }
        }
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
