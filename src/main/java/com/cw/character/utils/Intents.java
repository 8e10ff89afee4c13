/*
 * Starts the app's screens from one place. Each static method builds an explicit Intent for one
 * activity, attaches the data that screen needs, and calls startActivity on the given Context.
 * Class, school, notice, group and request objects travel as Gson JSON strings under shared keys
 * such as "CLASS_ENTITY" and "Json". StudentBean values and enums go in as plain extras, so each
 * receiving screen must read the same key and parse the same type. The login path chains calls:
 * toLoginFlow checks the token and phone, then toMain picks the user type, waiting, teacher or
 * parent screen from the stored user. Some methods also finish the caller or clear the back stack,
 * which limits the Context that may be passed.
 */
package com.cw.character.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.EmptyClassEnum;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassFileDetailInfo;
import com.cw.character.entity.ContactBean;
import com.cw.character.entity.DocCommentItemGroup;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.ParentVideoListVo;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.TelTokenEntity;
import com.cw.character.entity.UpgroupBean;
import com.cw.character.entity.js.ActiveApplyJson;
import com.cw.character.entity.js.StuData;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.entity.request.NoticeRequest;
import com.cw.character.ui.common.AboutActivity;
import com.cw.character.ui.common.CancellationActivity;
import com.cw.character.ui.common.ContactsActivity;
import com.cw.character.ui.common.ContactsInfoActivity;
import com.cw.character.ui.common.ContactsSearchActivity;
import com.cw.character.ui.common.ContainerActivity;
import com.cw.character.ui.common.EditClassImgActivity;
import com.cw.character.ui.common.EditProfileActivity;
import com.cw.character.ui.common.FeedbackActivity;
import com.cw.character.ui.common.InfoNameActivity;
import com.cw.character.ui.common.InfoSchoolCodeActivity;
import com.cw.character.ui.common.InfoSchoolMineActivity;
import com.cw.character.ui.common.InfoSchoolSearchActivity;
import com.cw.character.ui.common.InfoStageActivity;
import com.cw.character.ui.common.JoinClassParentActivity;
import com.cw.character.ui.common.JoinClassTeacherActivity;
import com.cw.character.ui.common.JoinSchoolActivity;
import com.cw.character.ui.common.JoinWaitActivity;
import com.cw.character.ui.common.MessageActivity;
import com.cw.character.ui.common.MessageLikeActivity;
import com.cw.character.ui.common.MessageSysActivity;
import com.cw.character.ui.common.QRScanNew3Activity;
import com.cw.character.ui.common.SaftyActivity;
import com.cw.character.ui.common.SearchClassActivity;
import com.cw.character.ui.common.SettingActivity;
import com.cw.character.ui.common.StuSearchActivity;
import com.cw.character.ui.common.TimeSelectActivity;
import com.cw.character.ui.common.UserInfoActivity;
import com.cw.character.ui.common.WebViewTransActivity;
import com.cw.character.ui.parent.AccompanyDetailActivity;
import com.cw.character.ui.parent.AccompanyListActivity;
import com.cw.character.ui.parent.AccompanyListFinishActivity;
import com.cw.character.ui.parent.ActiveAllActivity;
import com.cw.character.ui.parent.ActiveApplyActivity;
import com.cw.character.ui.parent.CourseDetailActivity;
import com.cw.character.ui.parent.CourseHistoryActivity;
import com.cw.character.ui.parent.CourseHistoryDetailActivity;
import com.cw.character.ui.parent.CourseHistoryListActivity;
import com.cw.character.ui.parent.CourseListNewActivity;
import com.cw.character.ui.parent.CourseParentNewActivity;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.parent.SelfEvaluationActivity;
import com.cw.character.ui.parent.SendAccompanyActivity;
import com.cw.character.ui.parent.SendSelfEvaluationActivity;
import com.cw.character.ui.parent.StuFileParActivity;
import com.cw.character.ui.teacher.AddStudentActivity;
import com.cw.character.ui.teacher.AddStudentByImportActivity;
import com.cw.character.ui.teacher.AddStudentByParentActivity;
import com.cw.character.ui.teacher.AddStudentByTextActivity;
import com.cw.character.ui.teacher.AddStudentSecondActivity;
import com.cw.character.ui.teacher.Char3DetailActivity;
import com.cw.character.ui.teacher.CharSearchActivity;
import com.cw.character.ui.teacher.ClassDetailActivity;
import com.cw.character.ui.teacher.ClassFileActivity;
import com.cw.character.ui.teacher.ClassFileDetailActivity;
import com.cw.character.ui.teacher.ClassManageActivity;
import com.cw.character.ui.teacher.ClassManageParentListActivity;
import com.cw.character.ui.teacher.ClassManageTeacherListActivity;
import com.cw.character.ui.teacher.ClassManageTeacherTransListActivity;
import com.cw.character.ui.teacher.CommentDeleteActivity;
import com.cw.character.ui.teacher.CommentEditActivity;
import com.cw.character.ui.teacher.CommentImgActivity;
import com.cw.character.ui.teacher.CommentLabelActivity;
import com.cw.character.ui.teacher.CommentListActivity;
import com.cw.character.ui.teacher.CommentMultiActivity;
import com.cw.character.ui.teacher.CommentTagActivity;
import com.cw.character.ui.teacher.CommentTagCharActivity;
import com.cw.character.ui.teacher.CreatClassActivity;
import com.cw.character.ui.teacher.GroupInfoActivity;
import com.cw.character.ui.teacher.InviteActivity;
import com.cw.character.ui.teacher.NoticeDetailActivity;
import com.cw.character.ui.teacher.QrcodeActivity;
import com.cw.character.ui.teacher.RewordEditActivity;
import com.cw.character.ui.teacher.RewordHistoryActivity;
import com.cw.character.ui.teacher.SelectStudentActivity;
import com.cw.character.ui.teacher.SelectStudentByGroupActivity;
import com.cw.character.ui.teacher.SendNoticeActivity;
import com.cw.character.ui.teacher.SetGroupNameActivity;
import com.cw.character.ui.teacher.StageChooseActivity;
import com.cw.character.ui.teacher.StuFileActivity;
import com.cw.character.ui.teacher.StudentEditActivity;
import com.cw.character.ui.teacher.TeaMineCommentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.ui.user.BindActivity;
import com.cw.character.ui.user.DissolveActivity;
import com.cw.character.ui.user.DissolveGroupActivity;
import com.cw.character.ui.user.LoginActivity;
import com.cw.character.ui.user.RegisterActivity;
import com.cw.character.ui.user.ResetActivity;
import com.cw.character.ui.user.ResetNoverifyActivity;
import com.cw.character.ui.user.ResetPhone2Activity;
import com.cw.character.ui.user.ResetPhoneActivity;
import com.cw.character.ui.user.UserTypeActivity;

import java.util.ArrayList;

/**
 * Has no fields and every method is static and void, so callers get no result back. The only
 * shared state, the current user, is read and changed through UserInfoManager in toLoginFlow,
 * toLogout and toMain.
 */
public class Intents {
	// 登陆后流程
	public static void toLoginFlow(Context context) {
		// The token and phone checks below use this user, while the push alias line reads the user
		// id through separate UserInfoManager.get() calls.
		User user = UserInfoManager.get();

		//--------AliasTag 添加标签UserId
		LogUtils.e("toLoginFlow - setAlias : " + UserInfoManager.get().getUserId() + "_prod");
		// The alias is the user id with "_prod" appended, so user id 42 becomes "42_prod". It is
		// registered before the token check, so it is set even when the method then returns
		// without opening any screen.
		JPushInterface.setAlias(context, 0, UserInfoManager.get().getUserId() + "_prod");

		// 没TOKEN 直接返回
		if (user.getAccessToken() == null) {
			// With no access token nothing is opened and the caller stays on its current screen.
			return;
		}

		// 无手机号 绑定页
		if (StringUtils.isEmpty(user.getTel())) {
			// A null or empty phone number leads to the bind screen. toBind casts and finishes the
			// caller, so here the Context must be an Activity.
			toBind(context);
		} else {
		// 有手机号
			toMain(context);
		}

	}

	/**
	 * The order is deliberate. The token is cleared first, so a later toLoginFlow on this user
	 * returns early. Next the alias set in toLoginFlow is removed from this device. Only then does
	 * the login screen open.
	 */
	public static void toLogout(Context context) {
		try {
			// A null access token is the logged-out marker that toLoginFlow tests before doing any
			// navigation.
			UserInfoManager.get().setAccessToken(null);
			UserInfoManager.saveCurrent();

			//--------AliasTag 删除标签UserId
			JPushInterface.deleteAlias(context, 0);

			// toLogin clears the task and already finishes an Activity caller. The check below
			// repeats that finish on the same Activity.
			toLogin(context);
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} catch (Exception e) {
			// Any exception above is printed and swallowed. A failure part-way, for example in
			// saveCurrent, skips the alias removal and the navigation, and the caller is not told.
			e.printStackTrace();
		}
	}

	//--------登录注册 start
	public static void toLogin(Context context) {
		try {
			Intent intent = new Intent(context, LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the task, so the login
			// screen becomes its root and Back cannot return to a logged-in screen. NEW_TASK also
			// lets a non-Activity Context start it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			// Finishing is only tried when the Context is an Activity, so an application Context
			// is accepted here, unlike in toBind.
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} catch (Exception e) {
			// Start failures, such as an undeclared activity, are printed and ignored.
			e.printStackTrace();
		}
	}

	public static void toRegister(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	public static void toReset(Context context) {
		context.startActivity(new Intent(context, ResetActivity.class));
	}

	/**
	 * The Context must be an Activity, because the unconditional cast below throws
	 * ClassCastException for any other Context. Finishing the caller keeps the screen that
	 * launched binding out of the back stack.
	 */
	public static void toBind(Context context) {
		context.startActivity(new Intent(context, BindActivity.class));
		((Activity) context).finish();
	}

	//--------登录注册 end


	//--------学校班级 start
	public static void toDissolve(Context context, ClassEntity classEntity){
		Intent intent = new Intent(context, DissolveActivity.class);
		// The entity is sent as a Gson JSON string, so the dissolve screen must parse
		// "CLASS_ENTITY" back into a ClassEntity. Gson turns a null entity into the text "null".
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toDissolveGroup(Context context, ClassEntity classEntity, UpgroupBean bean){
		Intent intent = new Intent(context, DissolveGroupActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// The group goes under the generic "Json" key. Other methods here reuse that key for
		// contacts, group requests, phone tokens and group beans, so the key alone does not tell
		// the receiver which type it holds.
		intent.putExtra("Json", GsonUtils.toJson(bean));
		context.startActivity(intent);
	}

	public static void toType(Context context) {
		// Has the same Activity precondition as toBind. Finishing the caller keeps it out of the
		// back stack behind the user type screen.
		context.startActivity(new Intent(context, UserTypeActivity.class));
		((Activity) context).finish();
	}

	public static void toTeacher(Context context) {
		Intent intent = new Intent(context, TeacherActivity.class);
		// Clearing the task makes the teacher home the only screen. toMain depends on this,
		// because it does not finish its caller on this branch.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void toParent(Context context) {
		Intent intent = new Intent(context, ParentActivity.class);
		// Works like toTeacher for the parent home: the task is cleared so Back cannot reach the
		// login or bind screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void toStuFilePar(Context context, StudentBean stu){
		Intent intent = new Intent(context, StuFileParActivity.class);
		// The StudentBean is put in directly under "stu", not as JSON. It therefore goes through
		// the Intent's Serializable or Parcelable path, and the type must implement one of them
		// for this call to compile.
		intent.putExtra("stu", stu);
		context.startActivity(intent);
	}

	public static void toStuFileParNew(Context context, StudentBean stu){
		Intent intent = new Intent(context, StuFileParActivity.class);
		// NEW_TASK is what Android requires to start an activity from a non-Activity Context such
		// as an application context. Apart from that flag this matches toStuFilePar.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("stu", stu);
		context.startActivity(intent);
	}

	public static void toJoinTea(Context context, ClassEntity classEntity) {
		// Finishes the caller through an unconditional cast, so the Context must be an Activity.
		// toJoinPar below follows the same rule for the parent join screen.
		Intent intent = new Intent(context, JoinClassTeacherActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
		((Activity) context).finish();
	}

	public static void toJoinPar(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, JoinClassParentActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
		((Activity) context).finish();
	}

	public static void toJoinSchool(Context context, SchoolEntity schoolEntity) {
		Intent intent = new Intent(context, JoinSchoolActivity.class);
		// Uses the "SCHOOL_ENTITY" key, which toWait and toWaitSwitch also use for the same type.
		intent.putExtra("SCHOOL_ENTITY", GsonUtils.toJson(schoolEntity));
		context.startActivity(intent);
	}

	/**
	 *  首次进入：1用户类型页，2等待审核页， 审核通过：3主页（教师或家长）
	 */
	public static void toMain(Context context) {
		// A new user with no school name goes to the user type screen. A new user with a school
		// name goes to the waiting screen. An existing user goes to the teacher home if isTea is
		// true, otherwise to the parent home. For example, a new user who has already named a
		// school sees the waiting screen on each login while isNew stays true.
		if (UserInfoManager.get().isNew()) {
			if (TextUtil.empty(UserInfoManager.get().getSchoolName())) {
				toType(context);
			} else {
				// The SchoolEntity is built from the stored school name. Unlike toType on the
				// branch above, toWait does not finish the caller.
				toWait(context, new SchoolEntity(UserInfoManager.get().getSchoolName()));
			}
		} else {
			if (UserInfoManager.get().isTea()) {
				toTeacher(context);
			} else {
				toParent(context);
			}
		}
	}

	public static void toSearch(Context context) {
		context.startActivity(new Intent(context, SearchClassActivity.class));
	}

	public static void toContacts(Context context) {
		context.startActivity(new Intent(context, ContactsActivity.class));
	}

	public static void toStuSearch(Context context, long classId) {
		Intent intent = new Intent(context, StuSearchActivity.class);
		// The class id travels under "CARD_ID", so the search screen must read that key, not the
		// "CLASS_ID" key that toRewordHistory uses.
		intent.putExtra("CARD_ID", classId);
		context.startActivity(intent);
	}

	public static void toContactsSearch(Context context, ArrayList<ContactBean> list) {
		Intent intent = new Intent(context, ContactsSearchActivity.class);
		// The whole contact list becomes one JSON string. A long list makes a large extra, and
		// Intent extras share Android's binder transaction size limit.
		intent.putExtra("Json", GsonUtils.toJson(list));
		context.startActivity(intent);
	}

	public static void toContactsInfo(Context context) {
		context.startActivity(new Intent(context, ContactsInfoActivity.class));
	}

	public static void toContactsInfoNew(Context context, boolean isTeacher){
		Intent intent = new Intent(context, ContactsInfoActivity.class);
		// NEW_TASK lets a non-Activity Context open the contact info screen. No other extras are
		// attached.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void toWait(Context context, SchoolEntity schoolEntity) {
		Intent intent = new Intent(context, JoinWaitActivity.class);
		// The toWait overloads open the same screen but set either "SCHOOL_ENTITY" or
		// "CLASS_ENTITY", never both. The waiting screen must therefore handle either key being
		// absent.
		intent.putExtra("SCHOOL_ENTITY", GsonUtils.toJson(schoolEntity));
		context.startActivity(intent);
	}

	public static void toWaitSwitch(Context context, SchoolEntity schoolEntity, boolean toSwitch) {
		Intent intent = new Intent(context, JoinWaitActivity.class);
		intent.putExtra("SCHOOL_ENTITY", GsonUtils.toJson(schoolEntity));
		// Only this overload sets "TO_SWITCH", so the other toWait calls leave it absent. The
		// flags below also make the waiting screen the root of a fresh task.
		intent.putExtra("TO_SWITCH", toSwitch);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void toWait(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, JoinWaitActivity.class);
		// This is the class variant of the waiting screen. It does not clear the task or finish
		// the caller.
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toTimeSelect(Context context) {
		context.startActivity(new Intent(context, TimeSelectActivity.class));
	}
	//--------学校班级 end


	//--------自定义班级 start
	public static void toCreat(Context context) {
		context.startActivity(new Intent(context, CreatClassActivity.class));
	}

	public static void toQRScan(Context context) {
		context.startActivity(new Intent(context, QRScanNew3Activity.class));
	}

	public static void toClassDetail(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, ClassDetailActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toEditClassImg(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, EditClassImgActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toClassFileDetail(Context context, ClassFileDetailInfo file, ClassEntity entity){
		Intent intent = new Intent(context, ClassFileDetailActivity.class);
		intent.putExtra("Json", GsonUtils.toJson(file));
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(entity));
		context.startActivity(intent);
	}

	public static void toCommentImg(Context context, ArrayList<StudentBean> stuList, CommentWhere type, boolean isAllClass) {
		Intent intent = new Intent(context, CommentImgActivity.class);
		// The list goes in as a Serializable ArrayList under "stu", the key toStuFilePar uses for
		// a single StudentBean, so this receiver must read a list. The CommentWhere enum travels
		// as a Serializable extra.
		intent.putExtra("stu", stuList);
		intent.putExtra("isAllClass", isAllClass);
		intent.putExtra("commentWhere", type);
		context.startActivity(intent);
	}

	/**
	 * Sends the same "stu" list and "isAllClass" flag as toCommentImg, but adds a long class id
	 * under "classId" in place of a CommentWhere.
	 */
	public static void toCommentMulti(Context context, ArrayList<StudentBean> stuList, long classId, boolean isAllClass){
		Intent intent = new Intent(context, CommentMultiActivity.class);
		intent.putExtra("stu", stuList);
		intent.putExtra("isAllClass", isAllClass);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}

	public static void toStuFile(Context context, StudentBean stu, ClassEntity classEntity) {
		Intent intent = new Intent(context, StuFileActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// Mixes two encodings: the class is a JSON string, while the student is a serialized
		// object under "stu".
		intent.putExtra("stu", stu);
		context.startActivity(intent);
	}

	public static void toClassFile(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, ClassFileActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toAddStu(Context context, ClassEntity classEntity, EmptyClassEnum ece) {
		Intent intent = new Intent(context, AddStudentActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// The EmptyClassEnum value goes in as a Serializable extra under "CLASS_STATE" next to the
		// class JSON.
		intent.putExtra("CLASS_STATE", ece);
		context.startActivity(intent);
	}

	public static void toAddStu2(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, AddStudentSecondActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toAddStuByPar(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, AddStudentByParentActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toAddStuByText(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, AddStudentByTextActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toAddStuByImport(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, AddStudentByImportActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toStageChoose(Context context) {
		context.startActivity(new Intent(context, StageChooseActivity.class));
	}

	public static void toInvite(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, InviteActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toQrcode(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, QrcodeActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toClassManage(Context context, boolean isManager, ClassEntity classEntity) {
		Intent intent = new Intent(context, ClassManageActivity.class);
		// The boolean isManager travels under "isManager" beside the class JSON.
		intent.putExtra("isManager", isManager);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toTeacherManage(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, ClassManageTeacherListActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toTeacherTrans(Context context, ClassEntity classEntity){
		Intent intent = new Intent(context, ClassManageTeacherTransListActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toParentManage(Context context, ClassEntity classEntity) {
		Intent intent = new Intent(context, ClassManageParentListActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toCommentList(Context context, int type) {
		Intent intent = new Intent(context, CommentListActivity.class);
		// The int goes under "type", the key that toCommentEdit and toCommentDele also use for
		// their int argument.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public static void toCommentEdit(Context context, boolean isAdd, int type) {
		Intent intent = new Intent(context, CommentEditActivity.class);
		// isAdd is stored under the short key "add", next to the same "type" int.
		intent.putExtra("add", isAdd);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public static void toCommentDele(Context context, int type) {
		Intent intent = new Intent(context, CommentDeleteActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public static void toCommentTag(Context context) {
		context.startActivity(new Intent(context, CommentTagActivity.class));
	}

	public static void toCommentTagChar(Context context) {
		context.startActivity(new Intent(context, CommentTagCharActivity.class));
	}

	public static void toCommentLabel(Context context) {
		context.startActivity(new Intent(context, CommentLabelActivity.class));
	}

	public static void toStudentEdit(Context context, StudentBean studentBean) {
		Intent intent = new Intent(context, StudentEditActivity.class);
		intent.putExtra("stu", studentBean);
		context.startActivity(intent);
	}

	public static void toSendNotice(Context context, ClassEntity classEntity){
		Intent intent = new Intent(context, SendNoticeActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		context.startActivity(intent);
	}

	public static void toNoticeDetail(Context context, NoticeItemVo bean){
		Intent intent = new Intent(context, NoticeDetailActivity.class);
		// The notice is serialized under its own key "NoticeDetail", not "Json".
		intent.putExtra("NoticeDetail", GsonUtils.toJson(bean));
		context.startActivity(intent);
	}

	public static void toSelectStuByGroup(Context context, ClassEntity classEntity,  CreatGroupRequest request){
		Intent intent = new Intent(context, SelectStudentByGroupActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// Sends the class plus a CreatGroupRequest under "Json". toSetGroupNameActivity sends the
		// same two keys with the same types.
		intent.putExtra("Json", GsonUtils.toJson(request));
		context.startActivity(intent);
	}

	public static void toSelectStu(Context context, ClassEntity classEntity, NoticeRequest request){
		Intent intent = new Intent(context, SelectStudentActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// The NoticeRequest gets its own key "NoticeRequest", so this screen does not read "Json".
		intent.putExtra("NoticeRequest", GsonUtils.toJson(request));
		context.startActivity(intent);
	}

	//--------自定义班级 end


	//--------个人中心 start
	public static void toMessage(Context context) {
		context.startActivity(new Intent(context, MessageActivity.class));
	}

	public static void toMessageLike(Context context) {
		context.startActivity(new Intent(context, MessageLikeActivity.class));
	}

	public static void toMessageSys(Context context) {
		context.startActivity(new Intent(context, MessageSysActivity.class));
	}

	public static void toSetting(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	public static void toUserInfo(Context context) {
		context.startActivity(new Intent(context, UserInfoActivity.class));
	}

	public static void toProfile(Context context) {
		context.startActivity(new Intent(context, EditProfileActivity.class));
	}

	public static void toInfoName(Context context) {
		context.startActivity(new Intent(context, InfoNameActivity.class));
	}

	public static void toResetNoverify(Context context){
		context.startActivity(new Intent(context, ResetNoverifyActivity.class));
	}

	public static void toResetPhone(Context context){
		context.startActivity(new Intent(context, ResetPhoneActivity.class));
	}

	public static void toResetPhone2(Context context, TelTokenEntity entity){
		Intent intent = new Intent(context, ResetPhone2Activity.class);
		// The TelTokenEntity is serialized under the generic "Json" key.
		intent.putExtra("Json", GsonUtils.toJson(entity));
		context.startActivity(intent);
	}

	public static void toInfoSchoolCode(Context context) {
		context.startActivity(new Intent(context, InfoSchoolCodeActivity.class));
	}

	public static void toInfoSchoolMine(Context context) {
		context.startActivity(new Intent(context, InfoSchoolMineActivity.class));
	}

	public static void toInfoSchoolSearch(Context context) {
		context.startActivity(new Intent(context, InfoSchoolSearchActivity.class));
	}

	public static void toInfoStage(Context context) {
		context.startActivity(new Intent(context, InfoStageActivity.class));
	}

	//--------个人中心 end


	//--------3 start
	public static void toChar3Detail(Context context, CharInst charInst, long classId) {
		Intent intent = new Intent(context, Char3DetailActivity.class);
		// The CharInst JSON goes under "Char_Inst" and the class id under "ID", the same key
		// toSelfEvaluation uses for a child id.
		intent.putExtra("Char_Inst", GsonUtils.toJson(charInst));
		intent.putExtra("ID", classId);
		context.startActivity(intent);
	}

	public static void toCharSearchActivity(Context context, int type, String searchCondition) {
		Intent intent = new Intent(context, CharSearchActivity.class);
		// The type int goes under "SEARCH_TYPE" and the condition string under "SEARCH_CONDITION".
		// The string is stored as given, so a null condition reaches the receiver as null.
		intent.putExtra("SEARCH_TYPE", type);
		intent.putExtra("SEARCH_CONDITION", searchCondition);
		context.startActivity(intent);
	}

	//--------3 end


	//--------家长相关 start
	public static void toSendAccompany(Context context, TaskBean taskBean) {
		Intent intent = new Intent(context, SendAccompanyActivity.class);
		// The TaskBean is serialized under "CLASS_ENTITY", so the receiving screen must parse that
		// key as a TaskBean, not a ClassEntity.
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(taskBean));
		context.startActivity(intent);
	}

	public static void toActiveApply(Context context, ActiveApplyJson activeApplyJson) {
		Intent intent = new Intent(context, ActiveApplyActivity.class);
		// The apply data is serialized under "COMMON_ENTITY".
		intent.putExtra("COMMON_ENTITY", GsonUtils.toJson(activeApplyJson));
		context.startActivity(intent);
	}

	public static void toActiveAll(Context context, boolean isMine) {
		Intent intent = new Intent(context, ActiveAllActivity.class);
		intent.putExtra("isMine", isMine);
		context.startActivity(intent);
	}

	public static void toCourseParent(Context context) {
		context.startActivity(new Intent(context, CourseParentNewActivity.class));
	}

	public static void toCourseHistoryList(Context context) {
		context.startActivity(new Intent(context, CourseHistoryListActivity.class));
	}

	public static void toCourseList(Context context, ParentCourse course) {
		Intent intent = new Intent(context, CourseListNewActivity.class);
		// The course is serialized under "parent_course", the same key the two course detail
		// methods below use.
		intent.putExtra("parent_course", GsonUtils.toJson(course));
		context.startActivity(intent);
	}

	public static void toCourseHistoryDetail(Context context, ParentVideoListVo videoListVo, ParentCourse course, int index, int time, long lableId) {
		// Sends the same video, course, position and label extras as toCourseDetail, plus the int
		// time under "COURSE_CURRENT_TIME". The "LABLE_ID" key is spelled as shown and must match
		// the receiver.
		Intent intent = new Intent(context, CourseHistoryDetailActivity.class);
		intent.putExtra("parent_video", GsonUtils.toJson(videoListVo));
		intent.putExtra("parent_course", GsonUtils.toJson(course));
		intent.putExtra("PARENT_COURSE_POSITION", index);
		intent.putExtra("COURSE_CURRENT_TIME", time);
		intent.putExtra("LABLE_ID", lableId);
		context.startActivity(intent);
	}

	public static void toRewordHistory(Context context, long classId) {
		Intent intent = new Intent(context, RewordHistoryActivity.class);
		// The class id goes under "CLASS_ID" as a long.
		intent.putExtra("CLASS_ID", classId);
		context.startActivity(intent);
	}

	public static void toRewordEdit(Context context) {
		context.startActivity(new Intent(context, RewordEditActivity.class));
	}

	public static void toCourseDetail(Context context, ParentVideoListVo videoListVo, ParentCourse course, int index, long lableId) {
		// Sends the extras of toCourseHistoryDetail except "COURSE_CURRENT_TIME", so a receiver
		// shared by both screens must handle that key being absent.
		Intent intent = new Intent(context, CourseDetailActivity.class);
		intent.putExtra("parent_video", GsonUtils.toJson(videoListVo));
		intent.putExtra("parent_course", GsonUtils.toJson(course));
		intent.putExtra("PARENT_COURSE_POSITION", index);
		intent.putExtra("LABLE_ID", lableId);
		context.startActivity(intent);
	}

	public static void toCourseHistory(Context context) {
		context.startActivity(new Intent(context, CourseHistoryActivity.class));
	}

	//--------家长相关 end

	//--------web start
	public static void toStuWeb(Context context, String url, StuData stuData, String entity, StudentBean student) {
		// Goes through the IntentWeb builder with a fixed title and WebFrom.STU_DATA. stuData is
		// turned into JSON here, while entity is already a string and is passed unchanged.
		IntentWeb.builder(context)
				.url(url)
				.title("学生数据")
				.jsonContent(GsonUtils.toJson(stuData))
				.classEntity(entity)
				.stu(student)
				.webFrom(WebFrom.STU_DATA)
				.to();
	}

	public static void toWebView(Context context, String url) {
		// Sets only the url, so every other builder field keeps whatever IntentWeb uses when it is
		// left unset.
		IntentWeb.builder(context)
				.url(url)
				.to();
	}

	public static void toWebViewTrans(Context context, String url, String title, String jsonContent) {
		// Skips IntentWeb and starts WebViewTransActivity directly under the keys "url", "title"
		// and "json_content". jsonContent is passed as given, not serialized again.
		Intent intent = new Intent(context, WebViewTransActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("json_content", jsonContent);
		context.startActivity(intent);
	}
	//--------web end

	public static void toAccompanyList(Context context) {
		context.startActivity(new Intent(context, AccompanyListActivity.class));
	}

	public static void toAccompanyListFinish(Context context) {
		context.startActivity(new Intent(context, AccompanyListFinishActivity.class));
	}

	public static void toAccompanyDetail(Context context, TaskBean taskBean) {
		Intent intent = new Intent(context, AccompanyDetailActivity.class);
		// The TaskBean goes under "CLASS_ENTITY", the same way as in toSendAccompany.
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(taskBean));
		context.startActivity(intent);
	}

	public static void toContainer(Context context) {
		context.startActivity(new Intent(context, ContainerActivity.class));
	}

	public static void toTeaMineComment(Context context) {
		context.startActivity(new Intent(context, TeaMineCommentActivity.class));
	}

	//--------Mine Setting
	public static void toAboutActivity(Context context){
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	public static void toSaftyActivity(Context context){
		context.startActivity(new Intent(context, SaftyActivity.class));
	}

	public static void toCancellationActivity(Context context){
		context.startActivity(new Intent(context, CancellationActivity.class));
	}

	public static void toSetGroupNameActivity(Context context, ClassEntity classEntity, CreatGroupRequest request){
		Intent intent = new Intent(context, SetGroupNameActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// Sends the same class and CreatGroupRequest pair as toSelectStuByGroup.
		intent.putExtra("Json", GsonUtils.toJson(request));
		context.startActivity(intent);
	}

	public static void toGroupInfoActivity(Context context, ClassEntity classEntity, GroupBean bean){
		Intent intent = new Intent(context, GroupInfoActivity.class);
		intent.putExtra("CLASS_ENTITY", GsonUtils.toJson(classEntity));
		// The GroupBean is serialized under "Json" next to the class JSON.
		intent.putExtra("Json", GsonUtils.toJson(bean));
		context.startActivity(intent);
	}

	public static void toFeedbackActivity(Context context){
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	public static void toSelfEvaluation(Context context, long childId){
		Intent intent = new Intent(context, SelfEvaluationActivity.class);
		// The child id goes under "ID", the key toChar3Detail uses for a class id.
		intent.putExtra("ID", childId);
		context.startActivity(intent);
	}

	public static void toSendSelfEvaluation(Context context, long childId, ArrayList<DocCommentItemGroup> evaEntity){
		Intent intent = new Intent(context, SendSelfEvaluationActivity.class);
		intent.putExtra("ID", childId);
		// The list becomes one JSON array string under "EVA_ENTITY". Gson needs the list's element
		// type to rebuild it as DocCommentItemGroup objects rather than generic maps.
		intent.putExtra("EVA_ENTITY", GsonUtils.toJson(evaEntity));
		context.startActivity(intent);
	}
}
