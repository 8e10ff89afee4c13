/*
 * Builds and shows the app's pop-up dialogs with LDialog: comment and reward pagers backed by
 * ViewPager2 fragments, confirm and hint boxes, list and tag pickers, share sheets, date, area and
 * hour wheels, a link input and an update notice. Each factory inflates a layout, sizes and places
 * the window, and fills views found by id. It then wires button ids to dismiss and to a
 * caller-supplied listener, and shows the dialog; some factories also return it so the caller can
 * close it later. The pager dialogs cast the context to FragmentActivity and add their fragments
 * to the activity's fragment manager, so they remove those fragments again on close or dismiss.
 * The listener interfaces at the bottom carry the picked item back to the caller.
 */
package com.cw.character.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.basis.utils.UserInfoManager
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cw.character.R
import com.cw.character.adapter.TagSelectAdapter
import com.cw.character.adapter.TextImgSelectAdapter
import com.cw.character.adapter.TextSelectAdapter
import com.cw.character.enmu.CommentWhere
import com.cw.character.entity.ClassEntity
import com.cw.character.entity.GroupBean
import com.cw.character.entity.RedeemBean
import com.cw.character.entity.ReviewBean
import com.cw.character.entity.SelectBean
import com.cw.character.entity.ShareContent
import com.cw.character.entity.StudentBean
import com.cw.character.entity.UpdateVo
import com.cw.character.entity.js.StuData
import com.cw.character.ui.teacher.CommentFragment
import com.cw.character.ui.teacher.RewordFragment
import com.cw.character.utils.picker.WheelAreaPicker
import com.cw.character.utils.picker.WheelDatePicker
import com.cw.character.utils.picker.WheelTimePicker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.liys.dialoglib.LDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Holds only a companion of factory functions and the callback interfaces, so it keeps no
 * per-instance state.
 */
class Dialogs {

    companion object {

        /**
         * Shows a one-page comment dialog for a single category, titled with the first student's
         * name. stus must hold at least one entry because stus[0] is read without a check, and
         * context must be a FragmentActivity for the pager adapter. Returns the dialog already
         * shown.
         */
        @JvmStatic
        fun CommentDialog(
            context: Context, listener: CommentListener?,
            stus: ArrayList<StudentBean>,
            reviewList: ArrayList<ReviewBean>?,
            classEntity: ClassEntity?,
            commentWhere: CommentWhere,
            type: Int?,
        ): LDialog {
            val dialog = LDialog.newInstance(context, R.layout.dialog_comment_activate)
                .setWidthRatio(0.88)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)
            // Outside taps do not close it, so closing goes through iv_close, whose handler also
            // removes the page fragment.
            dialog.setCanceledOnTouchOutside(false)
            val textTitle = dialog.findViewById<TextView>(R.id.text_title)
            val textTypeView = dialog.findViewById<TextView>(R.id.text_type)
            // Category labels for non-teachers, indexed by type - 1. For example, type 3 gives
            // ss[2], and a null type counts as 1 and gives ss[0]. type is expected in 1..5.
            val ss = arrayOf("品格", "学习", "身心", "劳动", "艺术")
            textTitle?.text = "为" + stus[0].usernameTrue + "激活点评"
            textTypeView?.text =
                if (UserInfoManager.get().isTea)
                    type?.let { CommentlableUtil.getShortName(it - 1) }
                else
                    ss[(type ?: 1) - 1]
            // Wraps the nullable caller listener so the fragment gets a non-null one; with a null
            // caller listener, picks are dropped.
            val listener2 = object : CommentListener {
                override fun onClick(bean: ReviewBean) {
                    listener?.onClick(bean)
                }
            }
            // The page fragment lives in the activity's fragment manager, not in the dialog, so it
            // is removed before dismissing. FragmentStateAdapter tags each fragment "f" plus its
            // item id, and with default ids position 0 is "f0". Any failure, including a context
            // that is not a FragmentActivity, is swallowed so the dialog still closes.
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                try {
                    // 移除 ViewPager2 为第 0 页创建的 Fragment
                    val f = (context as FragmentActivity).getSupportFragmentManager()
                        .findFragmentByTag("f0")
                    if (f != null) {
                        (context as FragmentActivity).getSupportFragmentManager().beginTransaction()
                            .remove(f)
                            .commitNowAllowingStateLoss()
                    }
                } catch (_: Exception) {

                }
                dialog.dismiss()
            }, R.id.iv_close).show()
            // Looked up after show(); the !! requires the layout to contain vp_comment.
            val viewPager = dialog.findViewById<ViewPager2>(R.id.vp_comment)!!
            // The adapter is bound to the activity's fragment manager and lifecycle, so the
            // fragment is created in the activity and stays there unless it is removed.
            viewPager.adapter = object : FragmentStateAdapter(
                (context as FragmentActivity).supportFragmentManager,
                context.lifecycle
            ) {
                override fun createFragment(position: Int): Fragment {
                    // The single page gets the category (1 when type is null), the caller's
                    // reviews, the wrapping listener, the origin and the class id (0 when
                    // classEntity is null).
                    return (CommentFragment.newInstance(
                        type ?: 1,
                        reviewList,
                        listener2,
                        commentWhere,
                        classEntity?.id ?: 0
                    ))
                }

                override fun getItemCount(): Int {
                    // Exactly one page, which matches the "f0" tag removed by the close handler.
                    return 1
                }
            }
            return dialog
        }

        /**
         * Shows the tabbed comment dialog: one CommentFragment per category name from
         * CommentlableUtil, plus header and footer actions. Their visibility depends on
         * commentWhere, the number of students picked and showFunc. Page fragments go into the
         * activity's fragment manager and are removed on every dismiss via removePages. Returns
         * the shown dialog.
         */
        @JvmStatic
        fun commentDialogPage(
            context: Context,
            listener: CommentListener?,
            stus: ArrayList<StudentBean>?,
            reviewList: ArrayList<ReviewBean>?,
            showFunc: Boolean,
            classEntity: ClassEntity?,
            commentWhere: CommentWhere,
            groups: ArrayList<GroupBean>?,
        ): LDialog {
            val nameList = CommentlableUtil.getNameList()
            val dialog = LDialog.newInstance(context, R.layout.dialog_comment)
                .setWidthRatio(0.88)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)
            // Unlike CommentDialog, an outside tap closes this one; the dismiss listener still
            // cleans up the pages.
            dialog.setCanceledOnTouchOutside(true)

            val tabs = dialog.findViewById<TabLayout>(R.id.tab_comment)!!
            val viewPager = dialog.findViewById<ViewPager2>(R.id.vp_comment)!!
            val textTitle = dialog.findViewById<TextView>(R.id.text_title)
            val textTitleLong = dialog.findViewById<TextView>(R.id.text_title_long)
            val textTitleLongMore = dialog.findViewById<TextView>(R.id.text_title_long_more)
            val textFile = dialog.findViewById<TextView>(R.id.text_file)
            val textleft = dialog.findViewById<TextView>(R.id.text_left)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            // Sets text_file by origin. CLASS_DETAIL_ALL shows it as a class report entry.
            // GROUP_MEMBER and CLASS_DETAIL_STUS hide it. Any other origin shows a student-data
            // entry only when 0 or 1 students are picked, and hides it for 2 or more.
            if (commentWhere == CommentWhere.CLASS_DETAIL_ALL) {
                textFile?.visibility = View.VISIBLE
                textFile?.text = "班级报表"
            } else if (commentWhere == CommentWhere.GROUP_MEMBER)
                textFile?.visibility = View.GONE
            else if (commentWhere == CommentWhere.CLASS_DETAIL_STUS)
                textFile?.visibility = View.GONE
            else {
                textFile?.visibility = if ((stus?.size ?: 0) > 1) View.GONE else View.VISIBLE
                textFile?.text = "学生数据"
            }
            // These checks run after the branch above and override it: STU_SEARCH never shows
            // text_file, and showFunc = false hides it together with both footer actions.
            if (commentWhere == CommentWhere.STU_SEARCH)
                textFile?.visibility = View.GONE
            if (!showFunc) {
                textFile?.visibility = View.GONE
                textleft?.visibility = View.GONE
                textRight?.visibility = View.GONE
            }

            //文件夹按钮是否显示
            if (textFile?.visibility == View.GONE) {
                // With text_file gone, the long title views are shown instead. The short title is
                // set INVISIBLE, which still reserves its space, unlike GONE.
                textTitle?.visibility = View.INVISIBLE
                textTitleLong?.visibility = View.VISIBLE
                textTitleLongMore?.visibility = View.VISIBLE
            } else {
                textTitle?.visibility = View.VISIBLE
                textTitleLong?.visibility = View.INVISIBLE
                textTitleLongMore?.visibility = View.INVISIBLE
            }

            // s1 is the main title and s is a suffix shown only in the long-title row. For
            // example, students A and B give s1 "点评A" and s "等", while a single student gives an
            // empty suffix.
            var s = ""
            var s1 = ""
            // For multi-group comments the title uses the first group's name, with the "等小组"
            // suffix when there are two or more groups, so groups is expected to be non-empty
            // here.
            if (commentWhere == CommentWhere.GROUP_MUILT) {
                if (groups?.size ?: 0 > 1) {
                    s1 = "点评" + groups?.get(0)?.name
                    s = "等小组"
                } else
                    s1 = "点评" + groups?.get(0)?.name
            } else if (commentWhere == CommentWhere.CLASS_DETAIL_ALL) {
                s1 = "点评" + classEntity?.className
            } else {
                // Other origins use the first student's real name, or an empty name when stus is
                // null or the name is null.
                s1 = "点评" + (stus?.get(0)?.usernameTrue ?: "")
                s = if ((stus?.size ?: 0) > 1)
                    "等"
                else
                    ""
            }


            textTitle?.text = s1
            textTitleLong?.text = s1
            textTitleLongMore?.text = s

            // On a text_file tap, the CLASS_DETAIL_ALL origin opens the class report and returns.
            // Any other origin opens the first student's web page with a StuData payload and the
            // class as JSON. An exception is swallowed before dismiss, so the dialog stays open.
            textFile?.setOnClickListener {
                try {
                    if (commentWhere == CommentWhere.CLASS_DETAIL_ALL) {
                        Intents.toClassFile(context, classEntity)
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    val data = StuData()
                    // A null id becomes the text "null" through Kotlin's nullable toString, not an
                    // exception.
                    data.studentId = stus?.get(0)?.id.toString()
                    data.classId = classEntity?.id.toString()
                    data.authorization = UserInfoManager.get().accessToken ?: ""
                    data.isTeacher = if (UserInfoManager.get().isTea) 1 else 0
                    // Gives 1 only when the class owner's userId equals the signed-in user's id; a
                    // null class or owner falls back to -1L and gives 0.
                    data.updateAvatar =
                        if ((classEntity?.userId?.toLong() ?: -1L) != UserInfoManager.get().userId) 0 else 1
                    data.isMock = 0
                    Intents.toStuWeb(
                        context,
                        stus?.get(0)?.detailUrl,
                        data,
                        GsonUtils.toJson(classEntity),
                        stus?.get(0)
                    )
                    dialog.dismiss()
                } catch (_: Exception) {

                }
            }

            // CLASS_DETAIL_ALL hides the text_right action; every other origin sets it VISIBLE at
            // this point.
            if (commentWhere == CommentWhere.CLASS_DETAIL_ALL)
                textRight?.visibility = View.GONE
            else
                textRight?.visibility = View.VISIBLE

            val listener2 = object : CommentListener {
                override fun onClick(bean: ReviewBean) {
                    listener?.onClick(bean)
                }
            }
            val tabLayoutMediator: TabLayoutMediator
            // The page callback does nothing; tab and page stay in sync through the mediator
            // below.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
            // Tab titles come from nameList by position, so the tab count and the page count
            // (nameList.size) line up.
            tabLayoutMediator =
                TabLayoutMediator(
                    tabs, viewPager
                ) { tab: TabLayout.Tab, position: Int ->
                    tab.setText(nameList[position])
                }
            // Collects every fragment this adapter creates so removePages can take them out of the
            // activity's fragment manager on dismiss.
            val pages = ArrayList<Fragment>()
            viewPager.adapter = object : FragmentStateAdapter(
                (context as FragmentActivity).supportFragmentManager,
                context.lifecycle
            ) {
                override fun createFragment(position: Int): Fragment {
                    // Positions are zero-based but categories are one-based: position 0 builds the
                    // category 1 page, the same numbering CommentDialog's type uses.
                    val page = (CommentFragment.newInstance(
                        position + 1,
                        reviewList,
                        listener2,
                        commentWhere,
                        classEntity?.id ?: 0
                    ))
                    // Every created page is recorded here before it is returned.
                    pages.add(page)
                    return page
                }

                override fun getItemCount(): Int {
                    return nameList.size
                }
            }
            // attach() runs after the adapter is set because TabLayoutMediator needs the pager's
            // adapter when attaching.
            tabLayoutMediator.attach()
            // Every dismissal path (close icon, outside tap or either footer action) ends here and
            // removes the recorded pages.
            dialog.setOnDismissListener { removePages(context, pages) }
            // 是否选中了班级全部学生
            var wholeClass = false
            // True when the number of picked students equals the class's count of students with a
            // non-zero id, where a null class counts as 0. For example, 30 picked against 30
            // non-zero ids gives true. Only counts are compared, and any exception leaves it
            // false.
            try {
                wholeClass = stus != null && stus.size ==
                        (classEntity?.stuInfoList?.count { it.id != 0L } ?: 0)
            } catch (_: Exception) {

            }

            // text_left opens the image comment screen and text_right the multi-comment screen,
            // each passed wholeClass; both then dismiss, which runs the page cleanup.
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                Intents.toCommentImg(context, stus, commentWhere, wholeClass)
                dialog.dismiss()
            }, R.id.text_left)

                .setOnClickListener({ v: View?, d: LDialog? ->
                    Intents.toCommentMulti(context, stus, classEntity?.id ?: 0, wholeClass)
                    dialog.dismiss()
                }, R.id.text_right)

                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                }, R.id.iv_close).show()
            return dialog
        }

        /**
         * Builds a one-page reward dialog the same way as the comment pager, with a RewordFragment
         * for category 1, the wrapping listener and the class id (0 if none). The page is removed
         * on dismiss through removePages, and the shown dialog is returned.
         */
        @JvmStatic
        fun rewordDialog(
            context: Context,
            listener: RedeemListener?,
            stus: ArrayList<StudentBean>?,
            classEntity: ClassEntity?
        ): LDialog {
            val dialog = LDialog.newInstance(context, R.layout.dialog_reword)
                .setWidthRatio(0.88)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(true)

            val viewPager = dialog.findViewById<ViewPager2>(R.id.vp_comment)!!
            val textTitle = dialog.findViewById<TextView>(R.id.text_title)
            val textFile = dialog.findViewById<TextView>(R.id.text_file)
            // Opens the reward editor but leaves this dialog open.
            textFile?.setOnClickListener {
                Intents.toRewordEdit(context)
            }

            // Forwards picks to the nullable caller listener; a null caller drops them.
            val listener2 = object : RedeemListener {
                override fun onClick(bean: RedeemBean) {
                    listener?.onClick(bean)
                }
            }
            val pages = ArrayList<Fragment>()
            viewPager.adapter = object : FragmentStateAdapter(
                (context as FragmentActivity).supportFragmentManager,
                context.lifecycle
            ) {
                override fun createFragment(position: Int): Fragment {
                    // getItemCount is 1, so position is 0 and the fragment gets category 1.
                    val page = (RewordFragment.newInstance(position + 1, listener2, classEntity?.id ?: 0))
                    pages.add(page)
                    return page
                }

                override fun getItemCount(): Int {
                    return 1
                }
            }
            dialog.setOnDismissListener { removePages(context, pages) }

            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                dialog.dismiss()
            }, R.id.iv_close).show()
            return dialog
        }

        /**
         * Two-button confirm without a title; forwards to the title overload with title null.
         */
        @JvmStatic
        fun twoDialog(
            context: Context?, listener: CommonListener,
            content: String?, left: String?, right: String?
        ) {
            twoDialog(context, listener, null, content, left, right)
        }

        /**
         * Right button only: left is passed as null, which the title overload hides.
         */
        @JvmStatic
        fun twoDialog(
            context: Context?, listener: CommonListener,
            content: String?, right: String?
        ) {
            twoDialog(context, listener, null, content, null, right)
        }

        /**
         * Two-button dialog like twoDialog, except that the body is a SpannableString whose
         * clickable spans react to taps. Each button dismisses before calling the listener.
         * context must not be null.
         */
        @JvmStatic
        fun twoDialogOfSpan(
            context: Context?,
            listener: CommonListener,
            title: String?,
            content: SpannableString?,
            left: String?,
            right: String?
        ) {
            // The layout depends on title: a null title inflates dialog_two_common_title, any
            // other inflates dialog_two_common, and only in the second case is text_title filled.
            val dialog =
                (if (title == null)
                    LDialog.newInstance(context!!, R.layout.dialog_two_common_title)
                else
                    LDialog.newInstance(context!!, R.layout.dialog_two_common))
                    .setWidthRatio(0.8)//设置宽度
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(true)
            val textContent = dialog.findViewById<TextView>(R.id.text_content)
            val textLeft = dialog.findViewById<TextView>(R.id.text_left)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val textTitle = dialog.findViewById<TextView>(R.id.text_title)
                textTitle?.text = title
            }
            // LinkMovementMethod sends taps to the ClickableSpans in content, which otherwise
            // would not react. A highlightColor of 0 is fully transparent, so a tapped span gets
            // no highlight background.
            textContent?.movementMethod = LinkMovementMethod.getInstance()
            textContent?.highlightColor = 0
            textContent?.text = content
            // The left text is set as given; this variant does not hide the left button.
            textLeft?.text = left
            textRight?.text = right
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    d?.dismiss()
                    listener.onRight()
                }, R.id.text_right).show()
        }

        /**
         * Full-screen confirmation for a login by scan. A type of 1, 2 or 3 picks which management
         * or web side the message names; other values keep the layout's own text. Neither button
         * dismisses, so the caller gets the dialog back and closes it from its listener.
         */
        @JvmStatic
        fun scanLogin(context: Context?, type: Int?, listener: CommonListener): LDialog {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_scan_login)
                .setWidthRatio(1.0)
                .setHeightRatio(1.0)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)
            val textContent = dialog.findViewById<TextView>(R.id.text_content)
            when (type) {
                1 -> textContent?.text = "即将登录品格精灵系统管理端\n请确认是否本人操作"
                2 -> textContent?.text = "即将登录品格精灵学校管理端\n请确认是否本人操作"
                3 -> textContent?.text = "即将登录品格精灵网页评价端\n请确认是否本人操作"
            }
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    listener.onRight()
                }, R.id.text_right).show()
            return dialog
        }

        /**
         * Returns the dialog and lets the caller choose whether an outside tap closes it;
         * otherwise it builds the same view as the overload below.
         */
        @JvmStatic
        fun twoDialog(
            context: Context?, listener: CommonListener, title: String?,
            content: String?, left: String?, right: String?,
            dismissable: Boolean,
        ): LDialog {
            val dialog =
                (if (title == null)
                    LDialog.newInstance(context!!, R.layout.dialog_two_common_title)
                else
                    LDialog.newInstance(context!!, R.layout.dialog_two_common))
                    .setWidthRatio(0.8)//设置宽度
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(dismissable)
            val textContent = dialog.findViewById<TextView>(R.id.text_content)
            val textLeft = dialog.findViewById<TextView>(R.id.text_left)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val textTitle = dialog.findViewById<TextView>(R.id.text_title)
                textTitle?.text = title
            }
            textContent?.text = content
            textRight?.text = right
            // StringUtils.isEmpty treats null and "" alike, so either one hides text_left; the
            // label is only set for a non-null left.
            textLeft?.visibility = if (StringUtils.isEmpty(left)) View.GONE else View.VISIBLE
            if (left != null) textLeft?.text = left
            // Each button dismisses first and then calls its listener method.
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    d?.dismiss()
                    listener.onRight()
                }, R.id.text_right).show()
            return dialog
        }

        /**
         * Shows without returning the dialog; an outside tap always closes it.
         */
        @JvmStatic
        fun twoDialog(
            context: Context?, listener: CommonListener, title: String?,
            content: String?, left: String?, right: String?
        ) {
            val dialog =
                (if (title == null)
                    LDialog.newInstance(context!!, R.layout.dialog_two_common_title)
                else
                    LDialog.newInstance(context!!, R.layout.dialog_two_common))
                    .setWidthRatio(0.8)//设置宽度
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(true)
            val textContent = dialog.findViewById<TextView>(R.id.text_content)
            val textLeft = dialog.findViewById<TextView>(R.id.text_left)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val textTitle = dialog.findViewById<TextView>(R.id.text_title)
                textTitle?.text = title
            }
            textContent?.text = content
            textRight?.text = right
            textLeft?.visibility = if (StringUtils.isEmpty(left)) View.GONE else View.VISIBLE
            if (left != null) textLeft?.text = left
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    d?.dismiss()
                    listener.onRight()
                }, R.id.text_right).show()
        }

        /**
         * Single-button notice: the title is filled only when given, and text_right dismisses and
         * then calls onRight.
         */
        @JvmStatic
        fun commonDialogHint(
            context: Context?, listener: CommonListener, title: String?,
            content: String?, right: String?
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_hint_common)
                .setWidthRatio(0.8)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(true)
            val textContent = dialog.findViewById<TextView>(R.id.text_content)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            if (title != null) {
                val textTitle = dialog.findViewById<TextView>(R.id.text_title)
                textTitle?.text = title
            }
            textContent?.text = content
            textRight?.text = right
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onRight()
            }, R.id.text_right).show()
        }

        /**
         * Overload that anchors the list at the top of the screen.
         */
        @JvmStatic
        fun selectDialog(
            context: Context?,
            listener: SelectListener,
            list: List<SelectBean>?
        ) {
            selectDialog(context, listener, list, Gravity.TOP)
        }

        /**
         * Single-choice list. Tapping a row marks it in the adapter, closes the dialog and reports
         * that row's content and index. setGravity receives 0 and 60dp as the x and y offsets from
         * the given gravity.
         */
        @JvmStatic
        fun selectDialog(
            context: Context?,
            listener: SelectListener,
            list: List<SelectBean>?,
            gravity: Int
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_select)
                .setWidthRatio(0.8)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(
                    gravity,
                    0,
                    SizeUtils.dp2px(
                        60f
                    )
                )

            dialog.setCanceledOnTouchOutside(true)
            val recyclerView =
                dialog.findViewById<RecyclerView>(R.id.ry_select_list)
            recyclerView?.layoutManager =
                LinearLayoutManager(context)
            val adapter = TextSelectAdapter()
            // The !! means rows only exist when list is non-null; position indexes the same list
            // that was handed to the adapter.
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>?, v: View?, position: Int ->
                adapter.setSelect(
                    position
                )
                dialog.dismiss()
                listener.onSelect(list!![position].content, position)
            }
            adapter.setList(list)
            recyclerView?.adapter = adapter
            dialog.show()
        }

        /**
         * Same flow as selectDialog, but rows are drawn by TextImgSelectAdapter.
         */
        @JvmStatic
        fun selectImgDialog(
            context: Context?,
            listener: SelectListener,
            list: List<SelectBean>?,
            gravity: Int
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_select)
                .setWidthRatio(0.8)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(
                    gravity,
                    0,
                    SizeUtils.dp2px(
                        60f
                    )
                )

            dialog.setCanceledOnTouchOutside(true)
            val recyclerView =
                dialog.findViewById<RecyclerView>(R.id.ry_select_list)
            recyclerView?.layoutManager =
                LinearLayoutManager(context)
            val adapter = TextImgSelectAdapter()
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>?, v: View?, position: Int ->
                adapter.setSelect(
                    position
                )
                dialog.dismiss()
                listener.onSelect(list!![position].content, position)
            }
            adapter.setList(list)
            recyclerView?.adapter = adapter
            dialog.show()
        }

        /**
         * Three-column grid of tags, centered with the same 60dp y offset; tapping a tag marks it,
         * closes the dialog and reports it.
         */
        @JvmStatic
        fun selectTagDialog(
            context: Context?,
            listener: SelectListener,
            list: List<SelectBean>?
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_select_tag)
                .setWidthRatio(0.8)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(
                    Gravity.CENTER,
                    0,
                    SizeUtils.dp2px(
                        60f
                    )
                )

            dialog.setCanceledOnTouchOutside(true)
            val recyclerView =
                dialog.findViewById<RecyclerView>(R.id.ry_select_list)
            recyclerView?.layoutManager =
                GridLayoutManager(context, 3)
            val adapter = TagSelectAdapter()
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>?, v: View?, position: Int ->
                try {
                    adapter.setSelect(
                        position
                    )
                    dialog.dismiss()
                    listener.onSelect(list!![position].content, position)
                } catch (_: Exception) {

                }
            }
            adapter.setList(list)
            recyclerView?.adapter = adapter
            dialog.show()
        }

        /**
         * Bottom share sheet inviting a teacher (isTea true) or a parent into a class. The shared
         * page carries the class's geziNo and the current user's id as inviteUid, and the
         * description text follows isTea. ll_1 shares to QQ and ll_2 to WEIXIN through ShareUtil
         * with the content as JSON, while ll_3 and text_commit only close. context must be an
         * Activity.
         */
        @JvmStatic
        fun inviteDialog(
            context: Context,
            title: String,
            entity: ClassEntity,
            isTea: Boolean
        ) {
            val dialog = LDialog.newInstance(context, R.layout.dialog_invite_parent)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            val textTitle =
                dialog.findViewById<TextView>(R.id.text_invite_title)

            textTitle.text = title
            val share = ShareUtil(context as Activity)
            val shareContent = ShareContent()
            shareContent.title = "邀请您加入品格精灵"
            shareContent.des =
                if (isTea) "老师入班之后可以高效且趣味性的进行班级课堂管理,用游戏的方式激发孩子们上课的积极性..."
                else "家长入班之后可以查看自己孩子的点评,提高老师的班级管理效率,减少工作负担..."
            // Built once when the dialog opens, so both share targets send the same page.
            shareContent.url = (
                    if (isTea) "https://app.company.example/webview-pages/invite-teacher?" + "geziNo=" + entity.geziNo +
                            "&inviteUid=" + UserInfoManager.get().userId else
                        "https://app.company.example/webview-pages/invite-parent?" + "geziNo=" + entity.geziNo +
                                "&inviteUid=" + UserInfoManager.get().userId
                    )
            LogUtils.e(shareContent.url)
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                dialog.dismiss()
                share.umshareLink(GsonUtils.toJson(shareContent), SHARE_MEDIA.QQ)
            }, R.id.ll_1)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                    share.umshareLink(
                        GsonUtils.toJson(shareContent),
                        SHARE_MEDIA.WEIXIN
                    )
                }, R.id.ll_2)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                }, R.id.ll_3).setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                }, R.id.text_commit)
                .show()
        }

        /**
         * Share without a bitmap or image URL.
         */
        @JvmStatic
        fun shareDialog(
            context: Context,
            dialogTitle: String,
            title: String,
            des: String,
            url: String,

            ) {
            shareDialog(context, dialogTitle, title, des, url, null, null)
        }

        /**
         * Reuses the invite sheet layout for any content. ll_3 is hidden, ll_1 (QQ) is also hidden
         * for text-only shares, and each remaining target dismisses and passes the same arguments
         * to shareUmeng. An exception while building the sheet is swallowed and nothing is shown.
         */
        @JvmStatic
        fun shareDialog(
            context: Context,
            dialogTitle: String,
            title: String,
            des: String,
            url: String,
            bitmap: Bitmap?,
            imgUrl: String?
        ) {
            try {
                val dialog = LDialog.newInstance(context, R.layout.dialog_invite_parent)
                    .setWidthRatio(1.0)//设置宽度
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.BOTTOM)

                dialog.setCanceledOnTouchOutside(true)
                val l1 =
                    dialog.findViewById<LinearLayout>(R.id.ll_1)
                val l2 =
                    dialog.findViewById<LinearLayout>(R.id.ll_2)
                val l3 =
                    dialog.findViewById<LinearLayout>(R.id.ll_3)
                l3?.visibility = View.GONE

                // Text-only means no bitmap, an empty url and a non-empty title; in that case ll_2
                // (WEIXIN) is the only share target left.
                if (bitmap == null && StringUtils.isEmpty(url) && !StringUtils.isEmpty(title)) l1?.visibility =
                    View.GONE

                val textTitle =
                    dialog.findViewById<TextView>(R.id.text_invite_title)
                textTitle.text = dialogTitle

                dialog.setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                    shareUmeng(context, title, des, url, bitmap, imgUrl, SHARE_MEDIA.QQ)
                }, R.id.ll_1)
                    .setOnClickListener({ v: View?, d: LDialog? ->
                        dialog.dismiss()
                        shareUmeng(
                            context, title, des, url, bitmap,
                            imgUrl,
                            SHARE_MEDIA.WEIXIN
                        )
                    }, R.id.ll_2)
                    .setOnClickListener({ v: View?, d: LDialog? ->
                        dialog.dismiss()
                    }, R.id.text_commit)
                    .show()
            } catch (e: Exception) {
            }
        }

        /**
         * Picks the share kind by priority. A bitmap is shared as an image. With no bitmap and an
         * empty url, a non-empty title is shared as plain text; otherwise a non-empty des goes to
         * umshareImage. With a url, title, des, url and imgUrl are sent as link content JSON. For
         * example, a null bitmap, url "" and title "hi" share the text "hi", and when all are
         * empty nothing is shared. context must be an Activity.
         */
        @JvmStatic
        fun shareUmeng(
            context: Context,
            title: String,
            des: String,
            url: String,
            bitmap: Bitmap?,
            imgUrl: String?,
            shareMedia: SHARE_MEDIA
        ) {
            val util = ShareUtil(context as Activity)
            if (bitmap != null)
                util.umshareImage(bitmap, shareMedia)
            else if (StringUtils.isEmpty(url)) {
                if (!StringUtils.isEmpty(title))
                    util.umshareText(title, shareMedia)
                else if (!StringUtils.isEmpty(des))
                    util.umshareImage(des, shareMedia)
            } else {
                val shareContent = ShareContent()
                shareContent.title = title
                shareContent.des = des
                shareContent.url = if (StringUtils.isEmpty(url)) "http://www.company.example/" else url
                shareContent.imgurl = imgUrl
                util.umshareLink(
                    GsonUtils.toJson(shareContent),
                    shareMedia
                )
            }

        }

        /**
         * Bottom sheet with two actions: text_commit_1 calls onLeft and text_commit_2 calls
         * onRight, while text_commit only closes. Each dismisses first.
         */
        @JvmStatic
        fun notifyDialog(
            context: Context,
            title: String,
            listener: CommonListener,
        ) {
            val dialog = LDialog.newInstance(context, R.layout.dialog_notify)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            val textTitle =
                dialog.findViewById<TextView>(R.id.text_invite_title)

            textTitle.text = title
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                dialog.dismiss()
                listener.onLeft()
            }, R.id.text_commit_1)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                    listener.onRight()
                }, R.id.text_commit_2)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                }, R.id.text_commit)
                .show()
        }

        /**
         * Bottom date wheel that opens on today. The year range runs from startYear years back to
         * endYear years ahead. text_right dismisses and passes the picker's current date to
         * onRight, and text_left calls onLeft.
         */
        @JvmStatic
        fun timeDialog(
            context: Context?,
            listener: CommonListener,
            left: String?,
            right: String?,
            startYear: Int,
            endYear: Int,
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_time_select)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            val datePicker = dialog.findViewById<WheelDatePicker>(R.id.date_picker)
            datePicker.indicatorColor = context.getColor(com.basis.R.color.theme)
            datePicker.itemTextColor = context.getColor(com.basis.R.color.text_b5)
            datePicker.selectedItemTextColor = context.getColor(com.basis.R.color.text_5)
            val textLeft = dialog.findViewById<TextView>(R.id.text_left)
            val textRight = dialog.findViewById<TextView>(R.id.text_right)
            if (left != null) textLeft?.text = left
            if (right != null) textRight?.text = right
            // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1;
            // date is already the day of the month.
            val nowDate = TimeUtils.getNowDate()
            val nowyear = nowDate.year + 1900
            val nowMonth = nowDate.month + 1
            val nowDay = nowDate.date
            // startYear is an offset back from the current year. For example, 5 starts the wheel
            // five years earlier, while a value at or above the current year number starts it at
            // the current year.
            val start = if (nowyear - startYear > 0) nowyear - startYear else nowyear
            datePicker.yearStart = start
            // endYear is an offset forward: 2 ends the wheel two years after the current one.
            datePicker.yearEnd = nowyear + endYear
            datePicker.year = nowyear

            datePicker.selectedYear = nowyear
            datePicker.selectedMonth = nowMonth
            datePicker.selectedDay = nowDay
            // No-op listener; the value is only read from currentDate when text_right is tapped.
            datePicker.setOnDateSelectedListener { picker: WheelDatePicker?, date: Date? -> }
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    d?.dismiss()
                    listener.onRight(datePicker.currentDate)
                }, R.id.text_right).show()
        }

        /**
         * Bottom area wheel: text_left just closes, and text_right closes and reports province and
         * city joined by one space.
         */
        @JvmStatic
        fun areaDialog(
            context: Context?,
            listener: CommonListener,
        ) {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_area)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            val datePicker =
                dialog.findViewById<WheelAreaPicker>(R.id.date_picker)

            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    d?.dismiss()
                    listener.onRight(datePicker?.province + " " + datePicker?.city)
                }, R.id.text_right).show()
        }

        /**
         * Bottom two-wheel picker whose first wheel lists list_1. text_right does not dismiss; it
         * passes the dialog and both wheel values to onRight, so that listener must close it.
         * Returns the shown dialog.
         */
        @JvmStatic
        fun hourDialog(
            context: Context?,
            listener: CommonListener,
            list_1: List<String>,
        ): LDialog {
            val dialog = LDialog.newInstance(context!!, R.layout.dialog_time)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            val datePicker =
                dialog.findViewById<WheelTimePicker>(R.id.date_picker)
            datePicker?.wheel1Data = list_1

            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                d?.dismiss()
                listener.onLeft()
            }, R.id.text_left)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    val intValue = datePicker?.wheel1
                    val integer = datePicker?.wheel2
                    // The !! requires both wheel values to be present.
                    listener.onRight(dialog, intValue!!, integer!!)
                }, R.id.text_right).show()
            return dialog
        }

        /**
         * Bottom sheet for typing a link. While text is present, the clear icon shows and the
         * commit button reads "添加"; empty text hides the icon and sets "取消". Commit always closes
         * the dialog and calls onRight with the text only when it is non-empty.
         */
        @JvmStatic
        fun linkDialog(
            context: Context,
            listener: CommonListener,
        ) {
            val dialog = LDialog.newInstance(context, R.layout.dialog_link)
                .setWidthRatio(1.0)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.BOTTOM)

            val clearView = dialog.findViewById<ImageView>(R.id.iv_close)
            val edit1 = dialog.findViewById<EditText>(R.id.edit_1)
            val commitView = dialog.findViewById<TextView>(R.id.text_commit)
            edit1?.addTextChangedListener(SimpleWatcher { editable ->
                clearView?.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                commitView?.text = if (editable.isNotEmpty()) "添加" else "取消"
            })

            dialog.setCanceledOnTouchOutside(true)

            // Clearing the text fires the watcher, which hides the icon and switches the label
            // back.
            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                edit1?.setText("")
            }, R.id.iv_close)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    dialog.dismiss()
                    if (ObjectUtils.isNotEmpty(edit1?.text)) listener.onRight(edit1.text.toString())
                }, R.id.text_commit).show()

        }

        @JvmStatic
        fun timeSelectDialog(
            context: Context?,
            listener: TimeSelectListener,
        ) {

        }

        /**
         * Update notice filled from bean. When force is true, the close icon is gone and outside
         * taps are ignored. The commit button calls onRight and only closes first when force is
         * exactly false, so a forced update, or a null force or bean, stays open. Returns the
         * shown dialog.
         */
        @JvmStatic
        fun updateDialog(
            context: Context,
            listener: CommonListener,
            bean: UpdateVo?,
        ): LDialog {
            val dialog = LDialog.newInstance(context, R.layout.dialog_update)
                .setWidthRatio(0.8)//设置宽度
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER)

            val clearView = dialog.findViewById<ImageView>(R.id.iv_close)
            val content = dialog.findViewById<TextView>(R.id.text_content)
            content?.text = bean?.updateContent
            clearView?.visibility = if (bean?.force == true) View.GONE else View.VISIBLE

            dialog.setCanceledOnTouchOutside(bean?.force != true)

            dialog.setOnClickListener({ v: View?, d: LDialog? ->
                dialog.dismiss()
            }, R.id.iv_close)
                .setOnClickListener({ v: View?, d: LDialog? ->
                    if (bean?.force == false)
                        dialog.dismiss()
                    listener.onRight()
                }, R.id.text_commit).show()
            return dialog
        }

        /**
         * Removes every recorded page fragment in one transaction committed at once, even after
         * the activity's state is saved. Errors such as a context that is not a FragmentActivity
         * are swallowed, and the list is cleared either way, so a later dismiss finds nothing to
         * remove.
         */
        private fun removePages(context: Context, pages: ArrayList<Fragment>) {
            try {
                val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                pages.forEach { transaction.remove(it) }
                transaction.commitNowAllowingStateLoss()
            } catch (_: Exception) {
            }
            pages.clear()
        }
    }

    /**
     * Receives the review picked inside a comment page.
     */
    interface CommentListener {
        fun onClick(bean: ReviewBean)
    }

    /**
     * Receives the reward item picked inside the reward page.
     */
    interface RedeemListener {
        fun onClick(bean: RedeemBean)
    }

    /**
     * str is the picked SelectBean's content and position is its index in the list given to the
     * picker.
     */
    interface SelectListener {
        fun onSelect(str: String, position: Int)
    }

    /**
     * Callback for a start and end date pair.
     */
    interface TimeSelectListener {
        fun onSelect(start: Date, end: Date)
    }
}
