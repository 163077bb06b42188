/*
 * Builds the login screen: QQ, Weibo, WeChat and phone login buttons, a button to browse without
 * logging in, a three-page guide pager, and three Ken Burns background images that crossfade every
 * 10 seconds. QQ and Weibo logins go through UserModule with a listener. WeChat login starts
 * WXEntryActivity, and its result comes back as a permission-protected broadcast that mWXReceiver
 * parses and passes to UserModule.loginWeiXin. The flows share one progress dialog field, mDialog,
 * which listeners, receivers, onActivityResult and onDestroy dismiss. A successful login goes
 * through finishSelf, which closes the host activity only while autoFinish is true.
 */
package com.midero.usermodule.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.wxapi.WXEntryActivity;
import com.talverex.mooc.wxapi.WXEntryActivity.SecondResult;
import com.midero.usermodule.business.QQLogin;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetAreaObject;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.business.weibo.WeiBoLogin;
import com.midero.usermodule.ui.LoginActivity;
import com.midero.usermodule.ui.R;
import com.midero.usermodule.ui.RegisterActivity;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;
import com.midero.loopviewpager.library.viewpage_indicator.CirclePageIndicator;

public class FastLoginFragment extends Fragment {

	public static FastLoginFragment newInstance() {
		FastLoginFragment fragment = new FastLoginFragment();
		return fragment;
	}

	// 退出时，是否自动退出
	private boolean autoFinish = true;

	public boolean isAutoFinish() {
		return autoFinish;
	}

	/**
	 * 设置登录成功后是否自动退出界面 true:自动退出 false:不自动退出
	 * 
	 * @param autoFinish
	 *            退出时，是否自动退出
	 */
	public void setAutoFinish(boolean autoFinish) {
		this.autoFinish = autoFinish;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both receivers are registered on the host activity and unregistered in onDestroy. The
		// WeChat receiver accepts only broadcasts sent with the named permission.
		getActivity().registerReceiver(mReceiver,
				new IntentFilter("com.aigo.usermodule.login_cancel"));
		getActivity().registerReceiver(mWXReceiver,
				new IntentFilter("com.talverex.mooc.weixinloginresult"),
				"com.talverex.mooc.permission.WEIXIN_LOGIN_RESULT", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fast_login, container, false);
	}

	protected View mQQ;
	protected View mWeibo;
	protected View mWeiXin;
	protected View mPhone;
	protected View mLook;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mQQ = view.findViewById(R.id.qq_login);
		mWeibo = view.findViewById(R.id.weibo_login);
		mWeiXin = view.findViewById(R.id.weixin_login);
		mPhone = view.findViewById(R.id.phone_login);
		mLook = view.findViewById(R.id.btn_look);
		mQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onQQLoginClick();
			}
		});
		mWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onWeiBoLoginClick();
			}
		});
		mWeiXin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onWeiXinLoginClick();
			}
		});
		mPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone login result comes back through onActivityResult.
				startActivityForResult(new Intent(getActivity(),
						LoginActivity.class), LoginActivity.INTENT_REQUEST_CODE);
			}
		});

		// 伪登录
		mLook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends BROADCAST_LOOK and leaves the response to whatever listens for it; this
				// fragment does not finish itself here.
				getActivity().sendBroadcast(new Intent(BROADCAST_LOOK));
			}
		});

		ViewPager mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// Uses the child fragment manager because the guide pages are nested inside this fragment.
		MyPagerAdapter mPagerAdapter = new MyPagerAdapter(
				getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setPageTransformer(false, new CustomAlphaTransfer());
		CirclePageIndicator mCircleViewPagerIndicator = (CirclePageIndicator) view
				.findViewById(R.id.circle_page_indicator);
		mCircleViewPagerIndicator.setViewPager(mViewPager);
		slideView1 = (KenBurnsView) view.findViewById(R.id.image1);
		slideView2 = (KenBurnsView) view.findViewById(R.id.image2);
		slideView3 = (KenBurnsView) view.findViewById(R.id.image3);

		// Each image pans and zooms in 10000 ms transitions, the same period as the crossfade
		// loop.
		slideView1
				.setTransitionGenerator(new RandomTransitionGenerator(10000,
						new AccelerateDecelerateInterpolator()));
		slideView2
				.setTransitionGenerator(new RandomTransitionGenerator(10000,
						new AccelerateDecelerateInterpolator()));
		slideView3
				.setTransitionGenerator(new RandomTransitionGenerator(10000,
						new AccelerateDecelerateInterpolator()));

		// mRunnable reposts itself, so this one post keeps the crossfade running until onDestroy
		// removes it.
		mHandler.postDelayed(mRunnable, 10000);

	}

	/**
	 * Fades pages by their offset from the centre, measured in page widths. For example, position
	 * -0.25 gives alpha 0.75 and position 0.4 gives alpha 0.6.
	 */
	class CustomAlphaTransfer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			Logger.log("Position:" + position);
			int pageWidth = page.getWidth();
			// Pages beyond one width to the left keep whatever alpha they were last given.
			if (position < -1) {
				// [-Infinity,-1)
				// This page is way off-screen to the left.
			} else if (position <= 0) { // [-1,0]
				// Fade the page in as it moves toward the center.
				page.setAlpha(1 + position);
			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				page.setAlpha(1 - position);
			}
		}
	}

	/**
	 * Supplies the three guide pages; FragmentPagerAdapter keeps pages it has created in the child
	 * fragment manager.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {

		private static int NUM_ITEMS = 3;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// Returns total number of pages
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		// Returns the fragment to display for that page
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return GuideFragment.newInstance(0, "Page # 1");
			case 1:
				return GuideFragment.newInstance(1, "Page # 2");
			case 2:
				return GuideFragment.newInstance(2, "Page # 3");
			default:
				// Not reached through the pager, because getCount limits positions to 0 to 2.
				return null;
			}
		}

		// Returns the page title
		@Override
		public CharSequence getPageTitle(int position) {
			return "Page " + position;
		}

	}

	/**
	 * Index of the image now shown: 0 is slideView1, 1 is slideView2, 2 is slideView3.
	 */
	private int mCurrentImageIndex = 0;

	/**
	 * Fades the current image out and the next one in over 2000 ms, then moves the index forward
	 * with wraparound. For example, at index 2 slideView3 fades out, slideView1 fades in, and the
	 * index goes to 3 and wraps to 0.
	 */
	final void updatePic() {
		Logger.log("UpdatePic:" + mCurrentImageIndex);
		if (mCurrentImageIndex == 0) {
			slideView1.animate().alpha(0.0f).setDuration(2000)
					.setInterpolator(new DecelerateInterpolator()).start();
			slideView2.animate().alpha(1.0f).setDuration(2000)
					.setInterpolator(new AccelerateInterpolator()).start();
		} else if (mCurrentImageIndex == 1) {
			slideView2.animate().alpha(0.0f).setDuration(2000)
					.setInterpolator(new DecelerateInterpolator()).start();
			slideView3.animate().alpha(1.0f).setDuration(2000)
					.setInterpolator(new AccelerateInterpolator()).start();
		} else {
			slideView3.animate().alpha(0.0f).setDuration(2000)
					.setInterpolator(new DecelerateInterpolator()).start();
			slideView1.animate().alpha(1.0f).setDuration(2000)
					.setInterpolator(new AccelerateInterpolator()).start();
		}
		mCurrentImageIndex++;
		if (mCurrentImageIndex > 2) {
			mCurrentImageIndex = 0;
		}
	}

	/**
	 * Runs on mHandler's thread, calling updatePic and rescheduling itself every 10000 ms.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			updatePic();
			mHandler.postDelayed(this, 10000);
		}

	};

	/**
	 * QQ登录,可处理登录所有结果
	 */
	public void onQQLoginClick() {
		// Each click makes a new dialog and replaces the mDialog reference, so later dismiss calls
		// act only on the newest one.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("QQ登录中");
		mDialog.show();
		// The returned QQLogin is kept so onActivityResult can pass the SDK's result to it.
		mQQLogin = UserModule.getInstance().loginQQ(getActivity(),
				new UserModule.OnLoginListener<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						mDialog.dismiss();
						finishSelf(getResources().getString(R.string.login_success));
					}

					@Override
					public void onFailure(String reason) {
						mDialog.dismiss();
						// When offline, a fixed network message is shown; otherwise the reason is
						// converted by UiUtil.getErrorReason.
						if (!UiUtil.isConnect(getActivity())) {
							ToastUtil.showToast(getActivity(), getResources()
									.getString(R.string.login_fail) + ":当前网络没有连接，请检查你的网络");
						} else {
							ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail) + ":"
									+ UiUtil.getErrorReason(reason));
						}
					}

					@Override
					public void onCancel() {
						mDialog.dismiss();

					}

				});
	}

	/**
	 * 微博登录
	 */
	public void onWeiBoLoginClick() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("微博登录中");
		mDialog.show();
		// Same flow as QQ login; the handle is kept for onActivityResult.
		mWeiboLogin = UserModule.getInstance().loginWeiBo(getActivity(),
				new UserModule.OnLoginListener<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						mDialog.dismiss();
						finishSelf(getResources().getString(
								R.string.login_wei_bo_success));
					}

					@Override
					public void onFailure(String reason) {
						mDialog.dismiss();
						if (!UiUtil.isConnect(getActivity())) {
							ToastUtil.showToast(getActivity(), getResources()
									.getString(R.string.login_fail) + ":当前网络没有连接，请检查你的网络");
						} else {
							ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail) + ":"
									+ UiUtil.getErrorReason(reason));
						}
					}

					@Override
					public void onCancel() {
						mDialog.dismiss();

					}
				});
	}

	/**
	 * 微信登录,结果由mWXReceiver处理
	 */
	public void onWeiXinLoginClick() {
		// This result does not come through onActivityResult. The dialog stays up until
		// mWXReceiver or the cancel broadcast dismisses it.
		Intent intent = new Intent(getActivity(), WXEntryActivity.class);
		intent.putExtra("fromLogin", true);
		startActivity(intent);
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("微信登录中");
		mDialog.show();
	}

	private WeiBoLogin mWeiboLogin;
	private QQLogin mQQLogin;
	ProgressDialog mDialog;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both login handles whatever its request code, and each handler
		// decides whether the result is its own.
		if (mWeiboLogin != null) {
			mWeiboLogin.onActivityResult(requestCode, resultCode, data);
		}

		if (mQQLogin != null) {
			mQQLogin.onActivityResult(requestCode, resultCode, data);
		}

		// Any cancelled result closes the progress dialog, whichever flow started it.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

		// A successful return from registration finishes right away with no toast, because the
		// message is null.
		if (requestCode == RegisterActivity.REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage("正在登录，请稍候");
			mDialog.setCancelable(false);
			finishSelf(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must pair with the registrations in onCreate; unregistering a receiver that is not
		// registered throws.
		getActivity().unregisterReceiver(mReceiver);
		getActivity().unregisterReceiver(mWXReceiver);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Stops the crossfade loop so the runnable no longer runs after the fragment is destroyed.
		mHandler.removeCallbacks(mRunnable);
	}

	/**
	 * When autoFinish is true, shows the message if it is non-null, dismisses any showing dialog,
	 * sets RESULT_OK and finishes the host activity. When autoFinish is false, it does nothing.
	 */
	final void finishSelf(String message) {
		if (autoFinish) {
			if (message != null) {
				ToastUtil.showToast(getActivity(), message);
			}

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();

		}
	}

	public static final String BROADCAST_LOOK = "com.midero.usermodule.ui.broadcast.look";
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler mHandler = new Handler();

	private KenBurnsView slideView1;// kenburns动画图片1
	private KenBurnsView slideView2;// kenburns动画图片2
	private KenBurnsView slideView3;// kenburns动画图片3

	/**
	 * Handles the login-cancel broadcast; it only dismisses the progress dialog.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	};

	private BroadcastReceiver mWXReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage("正在登录，请稍候");
			mDialog.setCancelable(false);

			byte[] bytes = intent.getByteArrayExtra("result");
			String userInfoJson = new String(bytes);
			Logger.log("SecondResult:" + userInfoJson);
			SecondResult mResult = new Gson().fromJson(
					userInfoJson, SecondResult.class);

			NetUserObject object = new NetUserObject();
			object.setNickname(mResult.nickname);
			object.setSex(mResult.sex);
			NetAreaObject areaObject = new NetAreaObject();
			areaObject.setName(mResult.city);
			object.setArea(areaObject);
			object.setAvatarUrl(mResult.headimgurl);
			// On success, finishes with a toast through finishSelf; on failure or cancel, shows
			// only a short toast.
			UserModule.getInstance().loginWeiXin(object, mResult.openid, mResult.unionid,
					new UserModule.OnLoginListener<Boolean>() {
						@Override
						public void onSuccess(Boolean aBoolean) {
							finishSelf(getResources().getString(
									R.string.login_success));
						}

						@Override
						public void onFailure(String reason) {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.login_fail), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel() {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.login_cancel), Toast.LENGTH_SHORT).show();
						}
					});
		}
	};

}
