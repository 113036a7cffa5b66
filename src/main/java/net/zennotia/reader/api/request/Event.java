/*
 * Tracking event names kept as string constants. Each value spells its constant's name exactly, so
 * a recorded value maps straight back to its constant, while changing a value changes what is
 * recorded. Entries marked @Deprecated still compile but draw a compiler warning at each use.
 */
package net.zennotia.reader.api.request;

/** 行为记录。 */
public class Event {

    /**
     * Current events run from here to click_module, except the two deprecated start_read entries
     * just below.
     */
    public static final String open_app = "open_app";// 打开app埋点
    public static final String novel_detail = "novel_detail";// 小说详情埋点
    /**
     * start_read_3 below is the non-deprecated event for the same action.
     */
    @Deprecated
    public static final String start_read_1 = "start_read_1";// 开始阅读埋点（旧）
    @Deprecated
    public static final String start_read_2 = "start_read_2";// 开始阅读埋点（旧）
    public static final String start_read_3 = "start_read_3";// 开始阅读埋点
    public static final String change_chapter = "change_chapter";// 切换章节
    public static final String read = "read";// 阅读数据埋点
    /**
     * One constant per bottom-toolbar button, five in all.
     */
    public static final String click_find_tab = "click_find_tab";// 底部工具栏发现按钮
    public static final String click_category_tab = "click_category_tab";// 底部工具栏分类按钮
    public static final String click_tag_tab = "click_tag_tab";// 底部工具栏标签按钮
    public static final String click_bookshelf_tab = "click_bookshelf_tab";// 底部工具栏书架按钮
    public static final String click_me_tab = "click_me_tab";// 底部工具栏我的按钮
    /**
     * Recharge-screen events continue through submit_label, with pay_success, pay_fail and
     * order_fail for the outcomes in between.
     */
    public static final String change_package = "change_package";// 充值界面切换礼包按钮
    public static final String change_pay_type = "change_pay_type";// 充值界面切换支付方式按钮
    public static final String user_cancel = "user_cancel";// 充值界面取消充值按钮
    public static final String pay_success = "pay_success";// 充值成功
    public static final String pay_fail = "pay_fail";// 充值失败原因
    public static final String order_fail = "order_fail";// 创建订单失败
    public static final String enter_recharge = "enter_recharge";// 进入充值界面
    public static final String click_recharge = "click_recharge";// 点击充值
    public static final String submit_label = "submit_label";// 充值界面点击主动提交标签按钮
    /**
     * The _1 and _2 suffixes separate the reading screen from the novel detail page, and removal
     * uses the same suffixes.
     */
    public static final String add_to_bookshelf_1 = "add_to_bookshelf_1";// 阅读界面点击添加到书架按钮
    public static final String add_to_bookshelf_2 = "add_to_bookshelf_2";// 小说详情页点击添加到书架按钮
    public static final String remove_from_bookshelf_1 = "remove_from_bookshelf_1";// 阅读界面点击取消添加到书架按钮
    public static final String remove_from_bookshelf_2 = "remove_from_bookshelf_2";// 小说详情页点击取消添加到书架按钮
    public static final String gp_not_support = "gp_not_support";// 设备不支持GP(Google Play)
    /**
     * sign_success and sign_fail are values separate from sign, so a press and its result are
     * counted as different events.
     */
    public static final String sign = "sign"; // 点击签到按钮
    public static final String sign_success = "sign_success"; // 签到成功
    public static final String sign_fail = "sign_fail"; // 签到失败
    public static final String enter_task = "enter_task"; // 点击进入任务界面按钮
    public static final String enter_invite = "enter_invite"; // 点击进入邀请界面按钮
    public static final String click_content = "click_content"; // 进入小说详情页
    public static final String ask_for_service = "ask_for_service"; // 点击联系客服按钮
    public static final String submit_search = "submit_search"; // 搜索框提交搜索按钮
    public static final String submit_find_book = "submit_find_book"; // 我要找书界面点击提交按钮
    /**
     * The only ad event not deprecated; click_ad_1 and click_ad_2 further down are deprecated.
     */
    public static final String watch_ad_3 = "watch_ad_3"; // 广告埋点（新）
    public static final String collect = "collect"; // 点击广告收集到书架按钮
    public static final String no_collect = "no_collect"; // 点击广告忽略按钮
    public static final String click_tag = "click_tag"; // 点击标签顶部的小说埋点
    public static final String drag_category_novel = "drag_category_novel"; // 左右滑动分类界面
    public static final String drag_tag_novel = "drag_tag_novel"; // 左右滑动标签界面
    public static final String drag_find = "drag_find"; // 左右滑动发现界面
    public static final String click_category = "click_category"; // 点击分类埋点
    public static final String fill_invitation_code = "fill_invitation_code"; // 填写邀请码
    public static final String copy_invitation_code = "copy_invitation_code"; // 复制自己的邀请码
    public static final String click_module = "click_module"; // 点击模块内小说

    @Deprecated
    public static final String cancel_add_to_bookshelf = "cancel_add_to_bookshelf";// 取消添加到书架埋点
    @Deprecated
    public static final String click_finish = "click_finish";// 点击完成按钮
    @Deprecated
    public static final String click_novel_1 = "click_novel_1";// 点击主页猜你喜欢中的小说
    @Deprecated
    public static final String click_novel_2 = "click_novel_2";// 点击发现界面中的小说
    @Deprecated
    public static final String click_novel_3 = "click_novel_3";// 点击发现-主题详情界面中的小说
    @Deprecated
    public static final String click_novel_4 = "click_novel_4";// 点击发现-分类详情界面中的小说
    @Deprecated
    public static final String click_novel_5 = "click_novel_5";// 点击分类界面导航栏的小说
    @Deprecated
    public static final String click_novel_6 = "click_novel_6";// 点击分类界面女生男生界面的小说
    /**
     * click_search_1 and click_search_2 are not deprecated, though they sit among deprecated
     * entries.
     */
    public static final String click_search_1 = "click_search_1";// 点击搜索历史的小说
    public static final String click_search_2 = "click_search_2";// 点击搜索结果的小说
    @Deprecated
    public static final String click_ad_1 = "click_ad_1";// 广告埋点（旧）
    @Deprecated
    public static final String click_ad_2 = "click_ad_2";// 广告埋点（旧）
    @Deprecated
    public static final String click_male = "click_male";// 点击分类界面的男生按钮
    @Deprecated
    public static final String click_female = "click_female";// 点击分类界面的女生按钮
}
