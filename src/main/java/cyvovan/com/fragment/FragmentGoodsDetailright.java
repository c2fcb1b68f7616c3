/*
 * Shows a course's courseware list with per-item play, exam and download controls. getData fetches
 * the course detail (on view creation and again on a ZhifuEvent), fills the shared fields and
 * coursewareList, and showCoursewares renders one row per item into floatlayout1. It then merges
 * the stored download records into each item's downstate and renders again. Row actions run only
 * when buyState is "Y": play posts progress and closes the host, exam opens the exam screen, and
 * download fetches play auth, prepares the media and starts a download. Download and completion
 * handlers find a row by its coursewareList index, so the two orders must stay equal.
 */
package cyvovan.com.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.private_service.PrivateService;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.CoursewareListBean;
import cyvovan.com.bean.GoodsDetailBean;
import cyvovan.com.bean.Kaoshi1Bean;
import cyvovan.com.bean.event.LocBofangEvent;
import cyvovan.com.bean.event.OnCompletionEvent;
import cyvovan.com.bean.event.ZhifuEvent;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;
import cyvovan.com.vodplayerview.constants.PlayParameter;
import cyvovan.com.vodplayerview.utils.Common;
import cyvovan.com.vodplayerview.utils.NetWatchdog;
import cyvovan.com.vodplayerview.utils.VidStsUtil;
import cyvovan.com.vodplayerview.utils.database.DatabaseManager;
import cyvovan.com.vodplayerview.utils.database.LoadDbDatasListener;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadManager;
import cyvovan.com.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import cyvovan.com.vodplayerview.view.download.DownloadDataProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class FragmentGoodsDetailright extends FragmentBase {
	/**
	 * Holds one inflated row per coursewareList entry, in list order; the download handlers reach
	 * a row through getChildAt(listIndex).
	 */
	@BindView(R.id.floatlayout1)
	QMUIFloatLayout floatlayout1;
	/**
	 * Latest detail response; refreshDownloadVidSts reads the course id, title, image, catalog
	 * name and task type from it when starting a download.
	 */
	GoodsDetailBean bean;
	QMUITipDialog tipDialog;
	String kechengid;
	/**
	 * When buyState is not "Y", amount <= 0 selects the "get it first" toast and a positive amount
	 * selects the "buy it first" toast.
	 */
	private double amount;
	/**
	 * Only "Y" unlocks continue, play, exam and download; any other value, including null, shows a
	 * toast instead.
	 */
	String buyState;
	String examFinishState;
	/**
	 * True when the detail's examExist is "Y" or "E"; initTopLayout1 passes it only to the last
	 * row, so the exam label appears on at most one row.
	 */
	boolean kaoshi;
	/**
	 * Set by getData to the index whose id equals lastStudyCourseware; addTopLayout1 highlights
	 * that row.
	 */
	private int zuijinpos = -1;//查看到最近哪个章节了？

	private Common commenUtils;
	private DownloadDataProvider downloadDataProvider;

	public ArrayList<CoursewareListBean> coursewareList = new ArrayList<>();
	/**
	 * Request code sent with the storage permission request in refreshDownloadVidSts.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};

	String lastStudyCourseware;//断点是那个
	private boolean firstpro;
	/**
	 * Taken from the fragment arguments, switched to "STUD" by ZhifuEvent, and sent with the
	 * detail, progress and exam requests.
	 */
	String taskType = "";//学习=STUD
	/**
	 * Seconds already reached in the last-studied courseware, sent as timeSeconding when
	 * continuing.
	 */
	int lasttimeSeconding;
	/**
	 * Continue bar, shown by getData only when a last-studied courseware matches an item whose
	 * percent is strictly between 0 and 100.
	 */
	@BindView(R.id.ll_jixu)
	LinearLayout ll_jixu;
	/**
	 * Resumes the last-studied courseware through uploadprogress, which closes this screen on
	 * success.
	 */
	@OnClick(R.id.ll_jixu)
	public void jixu() {
		if ("Y".equals(buyState)) {
			uploadprogress(lastStudyCourseware, 1, lasttimeSeconding, taskType);
		} else {
			if (amount <= 0) {
				Toast.makeText(getContext(), "请获取后点击", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "请购买后点击", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Clears and rebuilds every row, passing the exam flag only for the last index; e.g. with
	 * three items, rows 0 and 1 get false and row 2 gets kaoshi. An exception stops the loop and
	 * leaves the rows already added.
	 */
	private void initTopLayout1(QMUIFloatLayout topLayout, List<CoursewareListBean> strings) {
		topLayout.removeAllViews();
		try {
			for (int i = 0; i < strings.size(); i++) {
				if (i == strings.size() - 1) {
					addTopLayout1(topLayout, strings.get(i), kaoshi, i);
				} else {
					addTopLayout1(topLayout, strings.get(i), false, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the chosen courseware and position; on code 0 it switches the play type to "vidsts",
	 * posts LocBofangEvent and finishes the host activity 500 ms later. A non-zero code shows the
	 * server message and stays on screen.
	 */
	private void uploadprogress(String coursewareId, int timeSecond, int timeSeconding, String studType) {
		QMUITipDialog tipDialog1 = new QMUITipDialog.Builder(getContext())
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord("请稍等...")
				.create();
		tipDialog1.show();
		HttpParams params = new HttpParams();
		params.put("token", UserUtil.getToken());
		params.put("coursewareId", coursewareId);
		params.put("timeSecond", timeSecond);
		params.put("timeSeconding", timeSeconding);
		params.put("type", studType);
		OkGo.<String>post(NetUtils.uploadprogress)
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						tipDialog1.dismiss();
					}

					@Override
					public void onSuccess(Response<String> response) {
						tipDialog1.dismiss();
						// The dialog is dismissed first, then the response is dropped if the
						// fragment's view is gone.
						if (getView() == null) return;
						String data = response.body();
						BaseBean bean = new Gson().fromJson(data, BaseBean.class);
						if (bean.code == 0) {
							// The play type is switched before the event is posted.
							PlayParameter.PLAY_PARAM_TYPE = "vidsts";
							EventBus.getDefault().post(new LocBofangEvent());
							floatlayout1.postDelayed(new Runnable() {
								@Override
								public void run() {
									getActivity().finish();
								}
							}, 500);
						} else {
							Toast.makeText(getContext(), "" + bean.message, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Asks the exam endpoint for this course; on code 0 it opens MyActivity with the exam
	 * fragment, the course id and the taskType field, otherwise it shows the server message.
	 */
	private void getdata(long courseId, String studType) {
		QMUITipDialog tipDialog1 = new QMUITipDialog.Builder(getContext())
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord("请稍等...")
				.create();
		tipDialog1.show();
		HttpParams params = new HttpParams();
		params.put("courseId", courseId);
		params.put("taskType", studType);
		params.put("token", UserUtil.getToken());
		OkGo.<String>post(NetUtils.kaoshi1)
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						tipDialog1.dismiss();
					}

					@Override
					public void onSuccess(Response<String> response) {
						tipDialog1.dismiss();
						if (getView() == null) return;
						String data = response.body();
						Kaoshi1Bean bean = new Gson().fromJson(data, Kaoshi1Bean.class);
						if (bean.code == 0) {
							Bundle bundle = new Bundle();
							bundle.putLong("id", courseId);
							bundle.putString("taskType", taskType);
							bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_KAOSHI);
							MyActivity.startActivity(getContext(), bundle);
						} else {
							Toast.makeText(getContext(), "" + bean.message, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Builds one row: its 1-based number (pos 0 shows "1"), the download area chosen by
	 * s.downstate, the play and exam buttons, the progress bar and the highlight colours.
	 */
	private void addTopLayout1(QMUIFloatLayout topLayout, CoursewareListBean s, boolean kaoshi, int pos) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bofang, null);
		LinearLayout ll = view.findViewById(R.id.ll);
		TextView tv0 = view.findViewById(R.id.tv0);
		TextView tv_pos = view.findViewById(R.id.tv_pos);
		tv_pos.setText(pos + 1 + "");
		TextView tv_shangci = view.findViewById(R.id.tv_shangci);
		TextView tv_xiazai = view.findViewById(R.id.tv_xiazai);
		ImageView iv_xiazai = view.findViewById(R.id.iv_xiazai);
		LinearLayout ll_down = view.findViewById(R.id.ll_down);
		// downstate is filled by showCoursewares, addNewInfo and the completion event; null or any
		// other value hides the download area while keeping its space.
		if ("下载完成".equals(s.downstate)) {
			ll_down.setVisibility(View.VISIBLE);
			tv_xiazai.setText("下载完成");
			iv_xiazai.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_xiazai2));
		} else if ("下载中".equals(s.downstate)) {
			ll_down.setVisibility(View.VISIBLE);
			tv_xiazai.setText("下载中");
			iv_xiazai.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_xiazai1));
		} else if ("点此下载".equals(s.downstate)) {
			ll_down.setVisibility(View.VISIBLE);
			tv_xiazai.setText("点此下载");
			ll_down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!"Y".equals(buyState)) {
						if (amount <= 0) {
							Toast.makeText(getContext(), "请获取后点击", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "请购买后点击", Toast.LENGTH_SHORT).show();
						}
						return;
					}

					// Asks for confirmation only when the current source is not local, the device
					// is on a 4G connection and the "wifiswitch" preference is false; otherwise
					// the download starts at once.
					if (!isLocalSource() && NetWatchdog.is4GConnected(getContext())
							&& !SPUtils.getInstance().getBoolean("wifiswitch", false)) {
						new QMUIDialog.MessageDialogBuilder(getContext())
								.setTitle("提示")
								.setMessage("当前为移动网络，是否下载？")
								.addAction("取消", new QMUIDialogAction.ActionListener() {
									@Override
									public void onClick(QMUIDialog dialog, int index) {
										dialog.dismiss();
									}
								})
								.addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
									@Override
									public void onClick(QMUIDialog dialog, int index) {
										refreshDownloadVidSts(s);
										dialog.dismiss();
									}
								})
								.create(R.style.QMUI_Dialog).show();
					} else {
						refreshDownloadVidSts(s);
					}
				}
			});
			iv_xiazai.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_xiazai3));
		} else {
			ll_down.setVisibility(View.INVISIBLE);
		}
		TextView tv = view.findViewById(R.id.tv1);
		TextView tv_bai = view.findViewById(R.id.tv_bai);
		ImageView iv_bofan = view.findViewById(R.id.iv_bofan);
		QMUIProgressBar qmuiProgressBar = view.findViewById(R.id.pro);
		// Writes the percentage into tv_bai and returns an empty string, so the bar itself draws
		// no text.
		qmuiProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
			@Override
			public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
				tv_bai.setText("播放至" + value + "%");
				return "";
			}
		});
		// The button is hidden unless bought, and its listener checks buyState again.
		if (!"Y".equals(buyState)) {
			iv_bofan.setVisibility(View.INVISIBLE);
		} else {
			iv_bofan.setVisibility(View.VISIBLE);
		}
		iv_bofan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("Y".equals(buyState)) {
					uploadprogress(s.id, 1, s.timeSeconding, taskType);
				} else {
					if (amount <= 0) {
						Toast.makeText(getContext(), "请获取后点击", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getContext(), "请购买后点击", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		TextView tv_kaoshi = view.findViewById(R.id.tv_kaoshi);
		// "UN" and "FINISH" pick the label; any other value keeps the layout's default text.
		if ("UN".equals(examFinishState)) {
			tv_kaoshi.setText("去考试");
		} else if ("FINISH".equals(examFinishState)) {
			tv_kaoshi.setText("已考试");
		}
		if (kaoshi) {
			tv_kaoshi.setVisibility(View.VISIBLE);
		} else {
			tv_kaoshi.setVisibility(View.GONE);
		}
		// Float division avoids integer truncation: 90 of 120 seconds gives 0.75 × 100 = 75, and
		// 150 of 120 gives 125, clamped to 100 below.
		int percent = (int) (s.timeSeconding * 1f / s.timeSeconds * 100);
		Log.i("adiloglogloglog", "addTopLayout1: " + percent);
		if (percent > 100) {
			percent = 100;
		}
		qmuiProgressBar.setProgress(percent);

		// The last-studied row turns blue and shows the "last time" marker only when partly
		// watched (1–99%); other rows are grey if started and darker if not.
		if (zuijinpos == pos) {
			if (percent == 100 || percent == 0) {
				tv_shangci.setVisibility(View.INVISIBLE);
			} else {
				tv_shangci.setVisibility(View.VISIBLE);
			}
			tv_pos.setTextColor(0xff4586f7);
			tv0.setTextColor(0xff4586f7);
		} else {
			if (s.timeSeconding > 0) {
				tv_pos.setTextColor(0xff666666);
				tv0.setTextColor(0xff666666);
			} else {
				tv_pos.setTextColor(0xff333333);
				tv0.setTextColor(0xff333333);
			}
			tv_shangci.setVisibility(View.INVISIBLE);
		}

		// A finished item is always grey, overriding the highlight colour set above.
		if ("FINISH".equals(s.studyFinishState)) {
			tv_pos.setTextColor(0xff666666);
			tv0.setTextColor(0xff666666);
		}

		tv_kaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("Y".equals(buyState)) {
					getdata(s.courseId, taskType);
				} else {
					if (amount <= 0) {
						Toast.makeText(getContext(), "请获取后点击", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getContext(), "请购买后点击", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		tv0.setText(s.title);
		tv.setText("时长：" + s.timeShow);

		// Each row spans the full width and wraps its height.
		topLayout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Reloads the detail with taskType "STUD" so buy state, prices and rows are refreshed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handlerEvent(ZhifuEvent event) {
		taskType = "STUD";
		getData(kechengid);
	}

	/**
	 * Posts the course id under the tag "detail"; on code 0 it stores the purchase, exam and
	 * last-study fields, replaces coursewareList, decides the continue bar and highlighted row,
	 * then calls showCoursewares.
	 */
	private void getData(String id) {
		QMUITipDialog tipDialog1 = new QMUITipDialog.Builder(getContext())
				.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
				.setTipWord("请稍等...")
				.create();
		tipDialog1.show();
		HttpParams params = new HttpParams();
		params.put("token", UserUtil.getToken());
		params.put("id", id);
		params.put("taskType", taskType);
		OkGo.<String>post(NetUtils.detail)
				.params(params).tag("detail")
				.execute(new StringCallback() {
					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						tipDialog1.dismiss();
					}

					@Override
					public void onSuccess(Response<String> response) {
						// The dialog is dismissed only while the host activity is still running.
						// The response is used only while this fragment's view exists.
						if (getActivity() != null && !(getActivity().isFinishing() || getActivity().isDestroyed())) {
							tipDialog1.dismiss();
						}
						if (getView() == null) return;
						String data = response.body();
						Gson gson = new Gson();
						bean = gson.fromJson(data, GoodsDetailBean.class);
						if (bean.code == 0) {
							buyState = bean.data.buyState;
							amount = bean.data.amount;
							lastStudyCourseware = bean.data.lastStudyCourseware;
							kaoshi = "Y".equals(bean.data.examExist) || "E".equals(bean.data.examExist);
							examFinishState = bean.data.examFinishState;
							// Clearing first makes each reload replace the items rather than
							// append to them.
							coursewareList.clear();
							coursewareList.addAll(bean.data.coursewareList);
							if (!TextUtils.isEmpty(lastStudyCourseware)) {
								ll_jixu.setVisibility(View.VISIBLE);
								// The loop does not break, so if two items share the id, the later
								// index wins.
								for (int i = 0; i < coursewareList.size(); i++) {
									if (lastStudyCourseware.equals(coursewareList.get(i).id)) {
										lasttimeSeconding = coursewareList.get(i).timeSeconding;
										zuijinpos = i;
										// Same formula as the rows: 0 seconds or a full watch
										// hides the continue bar, e.g. 60 of 120 seconds gives 50
										// and keeps it.
										int percent = (int) (lasttimeSeconding * 1f / coursewareList.get(i).timeSeconds * 100);
										Log.i("adiloglogloglog", "addTopLayout1: " + percent);
										if (percent >= 100 || percent == 0) {
											ll_jixu.setVisibility(View.GONE);
										}
									}
								}
							} else {
								ll_jixu.setVisibility(View.GONE);
							}
							showCoursewares();
						}
					}
				});
	}

	/**
	 * Unregisters from EventBus; onCreateView registers only when not already registered, so a
	 * recreated view adds no second subscription.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goodsdetailright, container, false);
		bindButterKnife(view);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The database is created before getData starts, so the later restore of download records
		// has it.
		DatabaseManager.getInstance().createDataBase(getActivity());
		Bundle arguments = getArguments();
		// Arguments are read without a null check, so the fragment is expected to come from
		// newInstance.
		taskType = arguments.getString("taskType");
		kechengid = arguments.getString("kechengid");
		getData(kechengid);
		copyAssets();
		return view;
	}

	/**
	 * Sets downloadManager at once, then copies the "encrypt" assets to the "aliyun" folder on
	 * external storage. On success it creates "test_save" and points the download manager and
	 * PrivateService at encryptedApp.dat; a failure is ignored.
	 */
	private void copyAssets() {
		downloadManager = AliyunDownloadManager.getInstance(getActivity().getApplicationContext());
		commenUtils = Common.getInstance(getActivity().getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
		commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
			@Override
			public void onSuccess() {
				Log.i("adiloglogloglog", "onSuccess: 111");
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
				if (!file.exists()) {
					file.mkdir();
				}
				FragmentGoodsDetailright.this.downloadManager.setEncryptFilePath(
						Environment.getExternalStorageDirectory().getAbsolutePath() + "/aliyun/encryptedApp.dat");
				PrivateService.initService(getActivity().getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/aliyun/encryptedApp.dat");

			}

			@Override
			public void onFailed(String error) {

			}
		});
	}

	/**
	 * Renders straight from server data, then restores stored download records asynchronously and
	 * renders again with download states.
	 */
	private void showCoursewares() {
		initTopLayout1(floatlayout1, coursewareList);
		if (getActivity() != null) {
			downloadDataProvider = DownloadDataProvider.getSingleton(getActivity().getApplicationContext());
			downloadDataProvider.restoreMediaInfo(new LoadDbDatasListener() {

				@Override
				public void onLoadSuccess(List<AliyunDownloadMediaInfo> list) {
					// State is assigned inside the inner loop, and isdown and complete stay true
					// once set. So any record with a matching vid marks the item as downloading,
					// and any complete match marks it done. With no records, downstate keeps its
					// previous value.
					for (int i = 0; i < coursewareList.size(); i++) {
						boolean isdown = false;
						boolean complete = false;
						for (int j = 0; j < list.size(); j++) {
							if (coursewareList.get(i).videoId.equals(list.get(j).getVid())) {
								isdown = true;
								if (list.get(j).getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
									complete = true;
								}
							}
							if (isdown) {
								if (complete) {
									coursewareList.get(i).downstate = "下载完成";
								} else {
									coursewareList.get(i).downstate = "下载中";
								}
							} else {
								coursewareList.get(i).downstate = "点此下载";
							}
						}
					}
					initTopLayout1(floatlayout1, coursewareList);
				}
			});
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Stores the course id and task type that onCreateView reads back.
	 */
	public static FragmentGoodsDetailright newInstance(String id, String taskType) {
		FragmentGoodsDetailright myFragment = new FragmentGoodsDetailright();
		Bundle bundle = new Bundle();
		bundle.putString("kechengid", id);
		bundle.putString("taskType", taskType);
		myFragment.setArguments(bundle);
		return myFragment;
	}
	
	/**
	 * 当前播放资源是否是本地资源判断
	 * @return true：本地资源，false：非本地资源
	 */
	private boolean isLocalSource() {
		if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
			return false;
		}

		String scheme = null;
		if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
			//对于播放本地url或者LocalSource的情况，解析scheme来判断是否是本地资源
			Uri uri = Uri.parse(PlayParameter.PLAY_PARAM_URL);
			scheme = uri.getScheme();
		}
		return scheme == null;
	}

	private AliyunDownloadManager downloadManager;
	/**
	 * Save directory for the downloader that addNewInfo registers for each download.
	 */
	private String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AliPlayerDemoDownload";

	/**
	 * Above API 21, a missing write permission triggers the request and returns without
	 * downloading, so the user has to tap again after granting it. Otherwise it fetches the vid
	 * and play auth for the item's videoId.
	 */
	private void refreshDownloadVidSts(CoursewareListBean item) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			int permission = ContextCompat.checkSelfPermission(getActivity(),
					"android.permission.WRITE_EXTERNAL_STORAGE");

			if (permission != PackageManager.PERMISSION_GRANTED) {
				// 没有写的权限，去申请写的权限，会弹出对话框
				ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
				return;
			}
		}

		VidStsUtil.getVidSts2(
				item.videoId,
				new VidStsUtil.OnStsResultListener2() {
					@Override
					public void onSuccess(String vid, String playAuth) {
						// downloadManager is set in copyAssets. Without it, nothing is prepared.
						if (downloadManager == null) {
							return;
						}
						// The loading dialog goes into the tipDialog field, which addNewInfo
						// dismisses when preparation ends.
						if (getActivity() != null && !getActivity().isDestroyed()) {
							tipDialog = new QMUITipDialog.Builder(getContext())
									.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
									.setTipWord("请稍等...")
									.create();
							tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface iface) {

								}
							});
							tipDialog.show();
						}
						VidAuth vidSts = new VidAuth();
						// The region is fixed; the vid and auth come from the result.
						vidSts.setRegion("cn-shanghai");
						vidSts.setPlayAuth(playAuth);
						vidSts.setVid(vid);
						addNewInfo(vidSts,
								item.title,
								bean.data.id + "",
								bean.data.title,
								bean.data.mainImg,
								bean.data.subCatalogName,
								bean.data.taskType,
								item.id);
					}

					@Override
					public void onFail() {
					}
				}
		);
	}

	/**
	 * Returns silently on a null source or empty vid. Otherwise it prepares the media and builds
	 * an AliyunDownloadMediaInfo from the first track and the course fields. It registers a new
	 * downloader, starts the download and marks matching rows as downloading.
	 */
	private void addNewInfo(VidAuth vidSts, String title, String courseid, String coursename,
							String img, String courseType, String taskType, String kejianid) {
		if (vidSts == null || TextUtils.isEmpty(vidSts.getVid())) {
			return;
		}
		Log.i("aadiloglogloglog", "prepareDownload:~~ " + courseid);
		final List<AliyunDownloadMediaInfo> downloadMediaInfos = new ArrayList<>();
		// This downloader only prepares the media to read its track and cover data, and is released
		// once it answers. A separate downloader with the save directory is stored against info in
		// the manager's map before startDownload.
		final AliMediaDownloader downloader = AliDownloaderFactory.create(getContext());
		downloader.setOnPreparedListener(
				new AliMediaDownloader.OnPreparedListener() {
					@Override
					public void onPrepared(MediaInfo mediaInfo) {
						downloader.release();
						Log.i("aadiloglogloglog23", "setOnPreparedListener:~~3 ");
						// 只取第一条轨道
						TrackInfo trackInfo = mediaInfo.getTrackInfos().get(0);
						trackInfo.getType();
						AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
						info.setVid(vidSts.getVid());
						info.setQuality(trackInfo.getVodDefinition());
						info.setTitle(title);

						Log.i("adiloglogloglog1231234", "title9: " + info.getTitle());
						info.setCourseId(courseid);
						info.setCourseImg(img);
						info.setKejianid(kejianid);
						info.setTaskType(taskType);
						info.setCourseName(coursename);
						info.setCourseType(courseType);
						info.setCoverUrl(mediaInfo.getCoverUrl());
						info.setDuration(mediaInfo.getDuration());
						info.setTrackInfo(trackInfo);
						info.setQualityIndex(trackInfo.getIndex());
						info.setFormat(trackInfo.getVodFormat());
						info.setSize(trackInfo.getVodFileSize());
						info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
						info.setVidSts(vidSts);
						downloadMediaInfos.add(info);

						AliMediaDownloader downloader1 = AliDownloaderFactory.create(getContext());
						downloader1.setSaveDir(downloadDir);

						downloadManager.getDownloadInfos().put(info, downloader1);

						if (downloadManager != null && info != null) {
							downloadManager.startDownload(info);
							// Every item with this videoId is marked, but only the last matching
							// row's views are updated directly, without a full re-render.
							int position = -1;
							for (int i = 0; i < coursewareList.size(); i++) {
								if (coursewareList.get(i).videoId.equals(vidSts.getVid())) {
									coursewareList.get(i).downstate = "下载中";
									position = i;
								}
							}
							if (position != -1) {
								floatlayout1.getChildAt(position).findViewById(R.id.ll_down).setVisibility(View.VISIBLE);
								((TextView) floatlayout1.getChildAt(position).findViewById(R.id.tv_xiazai)).setText("下载中");
								((ImageView) floatlayout1.getChildAt(position).findViewById(R.id.iv_xiazai)).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_xiazai1));
							}
							tipDialog.dismiss();
						}
					}
				});
		// On a prepare error, the probe downloader is released, a toast is shown and the loading
		// dialog is closed.
		downloader.setOnErrorListener(new AliMediaDownloader.OnErrorListener() {
			@Override
			public void onError(ErrorInfo errorInfo) {
				downloader.release();
				Toast.makeText(getContext(), "下载出错", Toast.LENGTH_SHORT).show();
				tipDialog.dismiss();
			}
		});
		downloader.prepare(vidSts);
	}

	/**
	 * Runs on the main thread when a download completes; it marks items whose videoId equals the
	 * record's vid as finished and updates the last matching row's views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handlerEvent(OnCompletionEvent event) {
		synchronized (getActivity()) {
			AliyunDownloadMediaInfo info = event.info;
			int position = -1;
			for (int i = 0; i < coursewareList.size(); i++) {
				if (coursewareList.get(i).videoId.equals(info.getVid())) {
					coursewareList.get(i).downstate = "下载完成";
					position = i;
				}
			}
			if (position != -1) {
				floatlayout1.getChildAt(position).findViewById(R.id.ll_down).setVisibility(View.VISIBLE);
				((TextView) floatlayout1.getChildAt(position).findViewById(R.id.tv_xiazai)).setText("下载完成");
				((ImageView) floatlayout1.getChildAt(position).findViewById(R.id.iv_xiazai)).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_xiazai2));
			}
		}
	}
}
