/*
 * Holds the app's shared int codes and string keys as constants in one final class with no methods
 * and no state beyond these values. The codes form groups: screen status ids, activity targets,
 * version fields, events and dialog events, server request codes bounded by URL_START and URL_END,
 * window-handler codes, and broadcast codes. The same number repeats across groups; 3 is both
 * URL_UPLOAD_HEADIMG and ACTIVITY_GOTO_ONEVIEW. A bare int therefore only has meaning next to the
 * group it came from. Every field is a static final constant, so its value is copied into each
 * class that reads it, and changing one means rebuilding those readers.
 */
package com.selterio.tools;

// URL_START(-1)与URL_END(100)之间是所有通信协议

final public class CommonClass {
		/**
		 * Screen status ids do not follow source order: logo is -1, nearby is 0, sudoku is 1, and
		 * 2 to 9 follow the listing. The set covers -1 to 9 and uses each value once.
		 */
		final public static int    mLogo_status=-1;//"启动画面"的url状态数据
		final public static int    mSudoku_status=1;//"5行5列双图片 图片墙"的url状态数据
		final public static int    mLBS_status=2;//"LBS"的url状态数据
		final public static int    mNearBy_status=0;//"附近"的url状态数据
		final public static int    mPhotoWall_status=3;//"照片墙"的url状态数据
		final public static int    mMessage_status=4;//"崩友的消息列表"的url状态数据
		final public static int    mMessage_content_status=5;//"崩友的消息列表 listview"的url状态数据
		final public static int    mLogin_status=6;//"登陆"的url状态数据
		final public static int    mReg_status=7;//"注册"的url状态数据
		final public static int    mFriend_status=8;//"关注列表"的url状态数据
		final public static int    mActivity_status=9;//"ActivityDetail"的url状态数据
		/**
		 * Passed to String.split, this one character is regex alternation and has to be given as
		 * "\\|" or through Pattern.quote. For example, "a|b".split("|") yields [a, |, b], not [a,
		 * b].
		 */
		final public static String mSeparator="|";//分隔符
	    /**
	     * Unlike mSeparator, a comma has no regex meaning, so it can go straight to String.split.
	     */
	    final public static String mPinyinSeparator=",";//拼音分隔符
		/**
		 * Outside a character class a hyphen is a literal in a regex, so splitting on it needs no
		 * escaping.
		 */
		final public static String mTimeSep="-";//时间线的分隔符
		/**
		 * # is only special in a regex when the COMMENTS flag is on, so String.split("#") splits
		 * on each hash as written.
		 */
		final public static String mTalkImgSeparator="#";//聊天图片的分隔符
		/**
		 * The key strings from here to mChangeInfoType all have distinct values, so two of them
		 * never collide when used in the same container. All are lowercase except
		 * mOtherPengpeng_id.
		 */
		final public static String mWindowsWidth="windowswidth";//窗口的宽度
		final public static String mWindowsHeight="windowsheight";//窗口的高度
		final public static String mPersonPhotoUrl="personphotourl";//生活照
		final public static String mPersonPhotoId="personphotoid";//生活照的id
        /**
         * mInfoGotoServer, mInfoGotoClient, mInfoAction and mInfoContent all start with "goto". A
         * startsWith("goto") test matches all four, so telling them apart needs the whole string.
         */
        final public static String mInfoGotoServer="gotoserver";//消息中的跳转服务器的信息
        final public static String mInfoGotoClient="gotoclient";//消息中的跳转客户端的信息
        final public static String mInfoAction="gotoaction";//跳转表现和内容的分隔符
        final public static String mInfoContent="gotocontent";//具体跳转的内容
		final public static String mPersonRelation="personrelation";//所在的状态，关注，不关注等关系
		final public static String mPersonId="personid";//人物的id
		final public static String mPersonAccount="personaccount";//人物的账号
		/**
		 * "loginaccount" and "personaccount" are separate keys, so a value stored under one is not
		 * found under the other.
		 */
		final public static String mLoginAccount="loginaccount";//登陆的账号
		final public static String mLoginPassword="loginpassword";//登陆的密码
		/**
		 * The profile keys through mPerson_Birthday use a person_ prefix. The verification keys
		 * mIndentify_code and mIndentify_phone keep the indentify_ spelling in their values too,
		 * so a lookup must use that exact spelling.
		 */
		final public static String mPerson_Nickname="person_nickname";//昵称
		final public static String mPerson_sex="person_sex";//性别
		final public static String mPerson_Age="person_age";//年龄
		final public static String mPerson_LoveSex="person_lovesex";//喜欢的性别
		final public static String mPerson_Sign="person_sign";//个性签名
		final public static String mPerson_HeadUrl="person_headurl";//头像地址
		final public static String mIndentify_code="indentify_code";//验证码
		final public static String mPerson_interest="person_interest";//兴趣
		final public static String mIndentify_phone="indentify_phone";//手机
		final public static String mPerson_Addr="person_addr";//地址
		final public static String mPerson_Birthday="person_birthday";//生日
		/**
		 * The value is the bare word "message", without the prefixes its neighbours carry.
		 */
		final public static String mMessageData="message";//消息数据
		final public static String mPengpeng_id="pengpeng_id";//崩崩的id
		/**
		 * The value begins with a capital O, unlike mPengpeng_id. Java string comparison is
		 * case-sensitive, so "other_pengpeng_id" would not match it.
		 */
		final public static String mOtherPengpeng_id="Other_pengpeng_id";//对方崩崩的id
		/**
		 * The four keys from here through mPengpeng_user_nickname share the pengpeng_user_ prefix
		 * and differ only in their last word: id, account, headurl, sign, nickname.
		 */
		final public static String mPengpeng_user_id="pengpeng_user_id";//崩崩用户的id
		final public static String mPengpeng_user_account="pengpeng_user_account";//崩崩用户的账号
        final public static String mPengpeng_user_headurl="pengpeng_user_headurl";//崩崩用户的头像地址
        final public static String mPengpeng_user_sign="pengpeng_user_sign";//崩崩用户的个性签名
        final public static String mPengpeng_user_nickname="pengpeng_user_nickname";//崩崩用户的昵称
		/**
		 * Unlike the pengpeng_user_ keys above, these two values carry only the pengpeng_ prefix.
		 */
		final public static String mPengpeng_ifExist="pengpeng_ifexist";//崩崩是否存在
		final public static String mPengpeng_showinfo="pengpeng_showinfo";//崩崩的显示信息
		final public static String mIMstatus="imstatus";//崩崩是否拉取过
		/**
		 * The gametype_ keys and the game_ keys below use different prefixes. A key spelled
		 * "game_type" matches neither.
		 */
		final public static String mGametype_imgid="gametype_imgid";//游戏类型的图标id
		final public static String mGametype_type="gametype_type";
		final public static String mGametype_imgurl="gametype_imgurl";
		/**
		 * Add and delete keys come in pairs whose values differ only in "del" or "add". Swapping
		 * one for its partner still compiles but reads the opposite entry.
		 */
		final public static String mGame_deltype="game_deltype";
		final public static String mGame_addtype="game_addtype";
		final public static String mGame_delimg="game_delimg";
		final public static String mGame_addimg="game_addimg";
		/**
		 * "circleid" has no underscore, unlike most keys in this block.
		 */
		final public static String mCircleId="circleid";
		final public static String mGame_Permit_img="game_permit_img";
		/**
		 * Both changeinfo_ keys share a prefix and end in contact and type.
		 */
		final public static String mChangeInfoContact="changeinfo_contact";
		final public static String mChangeInfoType="changeinfo_type";

        //====================================activity==========================================
		final public static int    ACTIVITY_GOTO_REGISTER=0;
		/**
		 * Activity targets run from 0 to 20 in source order, with none skipped; REGISTER (0) is on
		 * the line above.
		 */
		final public static int    ACTIVITY_GOTO_LOGIN=1;
		final public static int    ACTIVITY_GOTO_MAINVIEW=2;
		final public static int    ACTIVITY_GOTO_ONEVIEW=3;
		final public static int    ACTIVITY_GOTO_DISCUSSVIEW=4;
		final public static int    ACTIVITY_GOTO_SETHEADIMG=5;
		final public static int    ACTIVITY_GOTO_SETNICKNAME=6;
		final public static int    ACTIVITY_GOTO_SETSIGN=7;
		final public static int    ACTIVITY_GOTO_SHOWBIMG=8;
		final public static int    ACTIVITY_GOTO_SET=9;
		final public static int    ACTIVITY_GOTO_IM=10;
		final public static int    ACTIVITY_GOTO_PERSONPAGE=11;
		final public static int    ACTIVITY_GOTO_PERSONEDIT=12;
		final public static int    ACTIVITY_GOTO_TALKMAIN=13;
		final public static int    ACTIVITY_GOTO_CHANGEINFO=14;
		final public static int    ACTIVITY_GOTO_SEARCH_SET=15;
		final public static int    ACTIVITY_GOTO_PHOTO_SHOW=16;
		final public static int    ACTIVITY_GOTO_SELECTGAMETYPE=17;
		final public static int    ACTIVITY_GOTO_CIRCLEMAIN=18;
		final public static int    ACTIVITY_GOTO_CIRCLETALK=19;
		/**
		 * FORGETPSD is the highest target at 20, so a new target takes 21 to stay clear of the
		 * others.
		 */
		final public static int    ACTIVITY_GOTO_FORGETPSD=20;

        //====================================version==========================================
		final public static int    AndroidBackupVersion=0;
		/**
		 * Factory version is a short and language version is a byte. A byte constant must lie in
		 * -128 to 127 and a short in -32768 to 32767, so a larger value here fails to compile
		 * without a cast.
		 */
		final public static short  AndroidFactoryVersion=1;
		final public static byte   AndroidLanguageVersion=1;
		final public static int    AndroidMachineVersion=2;
		/**
		 * At 50000 this value is above the short maximum of 32767, so it has to stay an int.
		 */
		final public static int    AndroidMobileVersion=50000;
		final public static int    AndroidPlatformVersion=1;
		final public static int    AndroidProductVersion=1;
		final public static int    AndroidSoftwareVersion=1;
		/**
		 * Holds the same number as URL_END and PERSON_ENGINE_MAX, but the three are separate
		 * constants, and changing one leaves the other two at 100.
		 */
		final public static int    AndroidSystemInfoMaxCount=100;

        //====================================event==========================================
		final public static int    EVENT_DOPULLDATA=7;
		/**
		 * EVENT_ codes are sparse: 7, then 11 to 15. In this group, 0 to 6 and 8 to 10 have no
		 * name.
		 */
		final public static int    EVENT_SENDSCREENINFO=11;
		final public static int    EVENT_TIMEOUTRESPONSE=12;
		final public static int    EVENT_UPLOADRIGHTNOW=13;
		final public static int    EVENT_LOGIN=14;
		final public static int    EVENT_SOMECHANGE=15;

		/**
		 * Dialog events run from 0 to 10 in order. The show and hide loading pair sit next to each
		 * other as 5 and 6.
		 */
		final public static int    Event_DIALOG_SHOW_LOGIN_NOINPUT=0;
		final public static int    Event_DIALOG_SHOW_REG_NOINPUT=1;
		final public static int    Event_DIALOG_SHOW_PASSWORD_AGAIN_NOSAME=2;
		final public static int    Event_DIALOG_SHOW_NAME_EXCITS=3;
		final public static int    Event_DIALOG_SHOW_HEADIMG_TAKE=4;
		final public static int    Event_DIALOG_SHOW_HTTP_LOADING=5;
		final public static int    Event_DIALOG_HIDE_HTTP_LOADING=6;
		final public static int    Event_DIALOG_SHOW_NOLOGIN=7;
		final public static int    Event_DIALOG_SHOW_LOGINOUT=8;
		final public static int    Event_DIALOG_SHOW_MENU=9;
		final public static int    Event_DIALOG_SHOW_PHOTO=10;

		/**
		 * These Event_ codes run 1 to 6, then jump to 11 and 16. They overlap the dialog codes;
		 * for example, 3 is both Event_SHOW_NAMEEXIST and Event_DIALOG_SHOW_NAME_EXCITS.
		 */
		final public static int    Event_SHOW_HTTP_ERROR=1;
		final public static int    Event_SHOW_HTTPTIMEOUT=2;
		final public static int    Event_SHOW_NAMEEXIST=3;
		final public static int    Event_REG_SUCCEED=4;
		final public static int    Event_LOGIN_SUCCEED=5;
		final public static int    Event_PERFECT_SUCCEED=6;
		final public static int    Event_NEED_PAY_ICON=11;
		final public static int    Event_NO_PENGPENG_EDIT=16;

        //====================================url==========================================

		final public static int    URL_START=-1;
		/**
		 * Request codes run from 0 to 65 with none skipped, so each lies strictly between
		 * URL_START (-1) and URL_END (100). A test such as URL_START < code && code < URL_END
		 * accepts 0 and 65 and rejects -1 and 100.
		 */
		final public static int    URL_REG=0;//注册
		final public static int    URL_CHECK_NAME=1;//检测用户名是否存在
		final public static int    URL_LOGIN=2;//登陆
		final public static int    URL_UPLOAD_HEADIMG=3;//上传头像
		final public static int    URL_UPLOAD_INFO=4;//上传昵称个性签名等
		/**
		 * URL_BAND_MAIL (5) and URL_BIND_EMAIL (31) carry the same comment but are different
		 * numbers. Whoever sends a code and whoever reads it must agree on which one is meant.
		 */
		final public static int    URL_BAND_MAIL=5;//绑定邮箱
		final public static int    URL_POLL=6;//拉取数据
		final public static int    URL_NEARBYSLIST=7;//拉取附近列表
		/**
		 * URL_FRIENDSLIST (8) and URL_GET_FRIENDLIST (32) differ in name by a little and are
		 * distinct codes.
		 */
		final public static int    URL_FRIENDSLIST=8;//拉取好友列表
		final public static int    URL_CONCERNSLIST=9;//拉取关注列表
		final public static int    URL_FANSLIST=10;//拉取粉丝列表
		final public static int    URL_CONCERN_TO_SOMEONE=11;//大人物关注某人
		final public static int    URL_UPLOAD_PHOTO=12;//用户上传图片
		final public static int    URL_GET_PHOTOWALL_MORE=13;//获取图片墙更多
		final public static int    URL_PHOTOWALL_DISCUSS=14;//给照片评论
		final public static int    URL_GET_PHOTOWALL_DISCUSS=15;//获得照片评论
        /**
         * URL_GET_MESSAGESLIST (16) and URL_GET_MESSAGELIST (33) differ by one letter and are
         * distinct codes, so choosing by name needs care.
         */
        final public static int    URL_GET_MESSAGESLIST=16;//获得消息列表
		final public static int    URL_DEL_MESSAGESLIST=17;//删除消息列表
		final public static int    URL_GET_FILEADDR=18;//获得文件地址
		final public static int    URL_ADS=19;//拉取广告
		final public static int    URL_PULL_DISCUSS=20;//拉取是否可以评论
		final public static int    URL_PERSONPAGE=21;
		/**
		 * Codes 22 to 26 cover create, agree, refuse, cancel and refresh. Each matches a
		 * SHOW_..._PENGPENG_SUCCEED code exactly 10 higher: create 22 pairs with 32, and refresh
		 * 26 with 36.
		 */
		final public static int    URL_CREATE_PENGPENG=22;
		final public static int    URL_AGREE_PENGPENG=23;
		final public static int    URL_REFUSE_PENGPENG=24;
		final public static int    URL_CANCEL_PENGPENG=25;
		final public static int    URL_REFRESH_PENGPENG=26;
		final public static int    URL_PUSH=27;//推送标示
		/**
		 * There are two follow codes, 28 here and URL_ATTENTE_PERSON_MAIN (49), with matching
		 * window codes 37 and 66.
		 */
		final public static int    URL_ATTENTE_PERSON=28;//关注好友、取消关注好友
		final public static int    URL_CHANGE_PERSON_INFO=29;//修改个人资料
        final public static int    URL_GET_PHONE_INDENTIFY=30;//手机注册时获取注册码
        final public static int    URL_BIND_EMAIL=31;//绑定邮箱
        final public static int    URL_GET_FRIENDLIST=32;//获取好友列表信息
        final public static int    URL_GET_MESSAGELIST=33;//获取消息列表信息
        final public static int    URL_GET_DISCUSSLIST=34;//获取回复崩崩的列表
        final public static int    URL_COMMENT_DISCUSS=35;//回复崩崩的说说
        final public static int    URL_DL_GAMETYPE=36;//下载所有可选的游戏类型
        final public static int    URL_DL_QUANLIST=37;//下载所有圈子的列表
        final public static int    URL_GET_QUANMEMBERLIST=38;//下载某个圈子中人物的列表
        final public static int    URL_GET_QUAN_WORDLIST=39;//下载圈子中人物的说说
	    final public static int    URL_UPDATE_MESSAGE_READ=40;//更新阅读的消息
	    final public static int    URL_HAS_PENGP_ALREAD=41;//查看历史记录中是否有某个人，然后才能显示出崩崩
	    final public static int    URL_GET_PENGPENG_USERINFO=42;//获取崩崩用户的信息
	    final public static int    URL_CIRCLE_TALK_COMMIT=43;//在圈子中进行的谈话
	    final public static int    URL_UPDATE_GAME_TYPE=44;//更新游戏类型
	    final public static int    URL_UPDATE_GAME_IMG=45;//更新游戏图标
	    final public static int    URL_UPDATE_PERSON_INFO=46;//更新个人资料
	    final public static int    URL_GET_PERSON_PHOTO=47;//获取生活照
		final public static int    URL_GET_PHOTOWALL_BEFORE=48;//拉取更多照片墙
		final public static int    URL_ATTENTE_PERSON_MAIN=49;//在关注好友页面关注好友
		/**
		 * Refresh codes 50 to 52 pair with SHOW_REFRESH_ codes 67, 68 and 69 for nearby, message
		 * list and friend list.
		 */
		final public static int    URL_NEARBYSLIST_REFRESH=50;//刷新附近的人
		final public static int    URL_REFRESH_MESSAGELIST=51;//刷新消息列表
		final public static int    URL_REFRESH_FRIENDLIST=52;//刷新好友列表
		final public static int    URL_DEL_SYSMSG=53;//删除系统消息
		final public static int    URL_DEL_FRIEND=54;//删除好友
		final public static int    URL_DEL_PHOTO=55;//删除照片
		final public static int    URL_INDENTIFY_PHONE=56;//验证手机
		final public static int    URL_UPDATE_PERSON_BACKPIC=57;//更新个人背景图
		final public static int    URL_GET_USERINFO=58;//获得自身的信息
		final public static int    URL_GET_REFRESH_QUAN_WORDLIST=59;//刷新圈子说说
		final public static int    URL_QUIT_CIRCLE=60;//退出圈子
		final public static int    URL_REFRESH_QUANLIST=61;//刷新圈子列表
		final public static int    URL_REFRESH_PERSON_PHOTO=62;//刷新生活照
		final public static int    URL_CHANGE_PASSWORD=63;//修改密码
		final public static int    URL_FORGET_PASSWORD=64;//找回密码
		/**
		 * URL_PAY_ICON is the highest request code, so the next new one takes 66.
		 */
		final public static int    URL_PAY_ICON=65;//购买图标
		
		/**
		 * With the top code at 65, values 66 to 99 are free and still pass the URL_START/URL_END
		 * bounds.
		 */
		final public static int    URL_END=100;

		final public static int PERSON_ENGINE_MAX = 100;  //崩崩队列的上限

        //=====================================window handle====================================
		final public static int    SHOW_HTTP_LOADING=1;//"显示下载动画"的状态
		final public static int    SHOW_REG_HTTP_LOADING=2;//"显示下载动画"的状态
		final public static int    HIDE_HTTP_LOADING=3;//"隐藏下载动画"的状态
		final public static int    HIDE_REG_HTTP_LOADING=4;//"隐藏下载动画"的状态
		final public static int    SHOW_REG_SUCCEED=5;//显示注册的状态
		final public static int    SHOW_LOGIN_SUCCEED=6;//显示登陆的状态
		final public static int    SHOW_DL_FRIENDSLIST_SUCCEED=7;//成功拉取到好友列表
		final public static int    SHOW_DL_FANSLIST_SUCCEED=8;//成功拉取到粉丝列表
		final public static int    SHOW_DL_CONCERNSLIST_SUCCEED=9;//成功拉取到关注列表
		final public static int    SHOW_DOWNLOAD_IMAGE=10;//显示下载图片
		final public static int    SHOW_HTTP_TIMEOUT=11;//显示无法连接
		final public static int    SHOW_DL_DISCUSSLIST_SUCCEED=12;//显示下载点评列表
		final public static int    SHOW_DL_PHOTOWALL_MORE_SUCCEED=13;//显示下载照片墙的更多照片
		/**
		 * Numbering jumps from 13 to 18 here. 14 and 15 go to the discuss loading pair declared
		 * below, and 16 and 17 are unused in this class.
		 */
		final public static int    SHOW_DISCUSS_SUCCEED=18;//提交话题评论成功
		final public static int    SHOW_SET_USERINFO_SUCCEED=19;//提交用户信息成功
		final public static int    SHOW_GOTO_NEXTSTATUE=20;//跳转到下一个状态
		final public static int    SHOW_HTTP_NONEWDATA=21;//http下载信息,返回为空
		final public static int    SHOW_HTTP_UPDATEPERSONINFO=22;//http上传个人信息
		final public static int    SHOW_DOWNLOAD_BIMAGE=23;//显示下载大图
		final public static int    SHOW_SIGNIN_SUCCEED=24;//签到成功
		final public static int    SHOW_ADS_SUCCEED=25;//显示广告
		final public static int    SHOW_DL_NEARBYLIST_SUCCEED=26;
		final public static int    SHOW_PULLIM_SUCCEED=27;//拉取到了崩崩消息
		final public static int    SHOW_HTTP_UPDATEHEADIMAGE=28;//提交头像成功
		final public static int    SHOW_LOGIN_HTTP_LOADING=29;//显示登陆进程中的对话框
		final public static int    SHOW_DL_PERSONPAGE_SUCCEED=30;//进行个人页面的显示
		final public static int    SHOW_PERSONPAGE_HTTP_LOADING=31;//显示个人页面的加载进度
		final public static int    SHOW_CREATE_PENGPENG_SUCCEED=32;//创建崩崩成功
		final public static int    SHOW_AGREE_PENGPENG_SUCCEED=33;//同意崩崩
		final public static int    SHOW_REFUSE_PENGPENG_SUCCEED=34;//拒绝崩崩
		final public static int    SHOW_CANCEL_PENGPENG_SUCCEED=35;//取消崩崩
		final public static int    SHOW_REFRESH_PENGPENG_SUCCEED=36;//刷新崩崩
		final public static int    SHOW_ATTENTE_PERSON_SUCCEED=37;//更换关注好友或者取消关注好友
		final public static int    SHOW_HTTP_PERSON_ATTENT_LOADING=38;//显示关注好友或者取消关注好友的loading动画
		final public static int    SHOW_CHANGE_PERSONINFO_SUCCEED=39;//更新个人资料成功
		final public static int    SHOW_HTTP_CHANGE_INFO_LOADING=40;//显示更新个人资料的loading动画
		final public static int    SHOW_HTTP_UPDATEVOICE=41;//更新说说的语音
		final public static int    SHOW_HTTP_UPDATEPHOTO=42;//更新照片
		/**
		 * This code (43) and SHOW_DL_FRIENDSLIST_SUCCEED (7) differ by one letter and are separate
		 * codes.
		 */
		final public static int    SHOW_DL_FRIENDLIST_SUCCEED=43;//下载好友列表成功
		final public static int    SHOW_DL_MESSAGELIST_SUCCEED=44;//下载消息列表成功
		final public static int    SHOW_HTTP_UPDATEDISCUSSVOICE=45;//更新回复说说的语音
		final public static int    SHOW_SELECT_GAMETYPE_LOADING=46;//显示选择游戏类型的loading画面
		final public static int    SHOW_DL_GAMETYPE_SUCCEED=47;//所有的游戏类型display成功
		final public static int    SHOW_DL_QUANLIST_SUCCEED=48;//所有的圈子display成功
		final public static int    SHOW_DL_QUANMEMBERLIST_SUCCEED=49;//显示圈子成员成功
		final public static int    SHOW_TOAST_PENGPENG_ERROR=50;//崩崩出错的提示
		final public static int    SHOW_UPDATE_MESSAGE_READ_SUCCEED=51;//更新消息阅读标识
		final public static int    SHOW_UPDATE_ALREAD_PENGPENG=52;//更新已经崩崩过的状态
		final public static int    SHOW_DL_PENGPENG_USERINFO_SUCCEED=53;//下載崩崩好友的信息
		/**
		 * From here, values stop following source order (70, 72, 74, 69, 55, ...). Finding the
		 * next free number means scanning the whole block, not reading the last line.
		 */
		final public static int    SHOW_DELETE_SYSMESSAGE_SUCCEED=70;//删除系统消息成功
		final public static int    SHOW_DELETE_PHOTO_SUCCEED=72;//删除照片成功
		final public static int    SHOW_INDENTIFY_SUCCEED=74;//发送验证码
		final public static int    SHOW_REFRESH_FRIENDLIST_SUCCEED=69;//刷新好友列表成功
		final public static int    SHOW_TOAST_PENGPENG_START=55;//开始崩崩
		final public static int    SHOW_ADD_QUAN_SUCCEED=56;//加入圈子成功
		final public static int    SHOW_REG_FALSE=57;//注册失败
		final public static int    SHOW_UPDATECIRCLETALK_SUCCEED=59;//更新说说成功
		final public static int    SHOW_HTTP_UPDATE_GAMETYPE=60;//更新游戏类型
		final public static int    SHOW_HTTP_UPDATE_GAMEIMG=61;//更新游戏图标
		final public static int    SHOW_HTTP_UPDATE_PERSON_INFO_SUCCEED=62;//仅仅弹出个提示语，恭喜更新信息成功
	    final public static int    SHOW_HTTP_UPDATETALKPIC=63;//更新聊天图片
		final public static int    SHOW_UPDATE_PERSONPHOTO_SUCCEED=64;//更新生活照成功
		/**
		 * 58 sits between 64 and 65, one more place where source order differs from numeric order.
		 */
		final public static int    SHOW_HTTP_UPDATECIRCLETALK_VOICE=58;//更新说说的语音
		final public static int    SHOW_DL_PHOTOWALL_BEFORE_SUCCEED=65;//加载更多照片墙
		final public static int    SHOW_PHONE_INDENTIFY_SUCCEED=73;//手机验证成功
		final public static int    SHOW_UPDATE_PERSON_BACKPIC=75;//更新个人背景图
        final public static int    SHOW_UPDATE_PERSON_BACKPIC_SUCCEED=76;//更新个人背景图成功
        final public static int    SHOW_ATTENTE_PERSON_MAIN_SUCCEED=66;//关注好友页面
		final public static int    SHOW_REFRESH_NEARBYLIST_SUCCEED=67;//刷新附近的人
		final public static int    SHOW_REFRESH_MESSAGELIST_SUCCEED=68;//刷新消息列表
		final public static int    SHOW_CIRCLEMAIN_HTTP_LOADING=83;//圈子主页
		final public static int    SHOW_QUIT_CIRCLE_SUCCEED=81;//退出圈子成功
		final public static int    SHOW_REFRESH_CIRCLETALK_SUCCEED=80;//刷新圈子说说成功
		final public static int    SHOW_DELETE_FRIEND_SUCCEED=71;//删除好友成功
		final public static int    SHOW_HTTP_FORGETPSD_LOADING=85;//显示找回密码的loading动画
		final public static int    SHOW_HTTP_CHANGE_DATA_LOADING=87;//显示修改资料的loading动画
	    final public static int    SHOW_CHANGE_PASSWORD_SUCCEED=84;//修改密码成功
		final public static int    SHOW_FORGETPSD_SUCCEED=86;//找回密码成功
		final public static int    SHOW_GET_USERINFO_SUCCEED=78;//获得自身的信息成功
		final public static int    SHOW_TALKMAIN_HTTP_LOADING=79;//显示聊天主页的loading动画
		final public static int    SHOW_TALKMSG_ADAPTER=77;//刷新聊天消息的adapter
		final public static int    SHOW_CHANGE_BTN_TEXT=88;//更换按钮文字
		final public static int    SHOW_REBACK_BTN_TEXT=89;//恢复按钮文字
		/**
		 * 90 is the highest window-handler code, so 91 is free, as are 16, 17 and 54 within this
		 * class.
		 */
		final public static int    SHOW_PAY_ICON_SUCCEED=90;//购买图标成功
		
        /**
         * SHOW_NOT_CONNECT_NET (82) and SHOW_TOAST_HTTPINFO (0) belong to the window-handler set
         * even though they are declared after it.
         */
        final public static int    SHOW_NOT_CONNECT_NET=82;//没有连接网络
        final public static int    SHOW_TOAST_HTTPINFO=0;//显示http的一些提示信息

		/**
		 * HTTP_EVENT_ codes 1 and 2 share their numbers with SHOW_HTTP_LOADING and
		 * SHOW_REG_HTTP_LOADING. They form their own set, so an int 1 alone cannot tell which set
		 * it came from.
		 */
		final public static int    HTTP_EVENT_TIMEOUT=1;//http事件超时
		final public static int    HTTP_EVENT_ERROR=2;//http事件错误
		final public static int    HTTPREQUESTMAXTIMESWHENRESPONEDATA=10;
		
		/**
		 * These two fill the 14 and 15 slots missing from the SHOW_ numbering, which keeps them
		 * distinct from SHOW_DL_PHOTOWALL_MORE_SUCCEED (13) and SHOW_DISCUSS_SUCCEED (18).
		 */
		final public static int    SHOW_DISCUSS_HTTP_LOADING=14;//发表回复的messageBox
		final public static int    HIDE_DISCUSS_HTTP_LOADING=15;//隐藏回复messagebox

        /**
         * This 0 belongs to its own set, even though SHOW_TOAST_HTTPINFO is also 0.
         */
        final public static int    NEXT_HTTP_EVENT_DOPOLLNOTHING=0;//下一步执行http事件，啥都不做

        /**
         * At 8 per fetch, 20 nearby entries take three fetches of 8, 8 and 4.
         */
        final public static int    DOWNLOAD_PAGESIZE=8;//一次下载周边列表多少数据
        /**
         * At 15 per fetch, 40 messages take three fetches of 15, 15 and 10.
         */
        final public static int    DOWNLOAD_NEWS_NUM=15;//一次下载消息列表多少数据
        /**
         * Read as megabytes, as the comment gives it, 30 stands for 30 * 1024 * 1024 = 31457280
         * bytes.
         */
        final public static int    FREE_SD_SPACE_NEEDED_TO_CACHE=30;//如果sdcard空间小于30M，则不进行缓存
        final public static String   MapKey="YOUR_BAIDU_MAP_KEY";//百度地图的key
		
        //=====================================mBroadcast===============================================
		final public static int mBroadcast_Event_getWidthHeight=0;
		/**
		 * Broadcast codes use each value from 0 to 90 exactly once across the 91 constants of this
		 * block, but not in source order. 8 to 13 are scattered, 45 and 46 are swapped, and 81 to
		 * 83 appear near the end.
		 */
		final public static int mBroadcast_Event_Reg=1;
		final public static int mBroadcast_Event_Login=2;
		final public static int mBroadcast_Event_Perfect=3;
		final public static int mBroadcast_Event_SHOW_HTTP_LOADING=4;
		final public static int mBroadcast_Event_HIDE_HTTP_LOADING=5;
		final public static int mBroadcast_Event_SHOW_HTTP_TIMEOUT=6;
		final public static int mBroadcast_EVENT_NO_LOGIN=7;
		/**
		 * DOWNLOAD_FRIENDSLIST (10) and DOWNLOAD_FRIENDLIST (42) are two separate broadcast codes,
		 * with the same one-letter difference seen in the URL and SHOW groups.
		 */
		final public static int mBroadcast_Event_DOWNLOAD_FRIENDSLIST=10;//下载好友列表
		final public static int mBroadcast_Event_DOWNLOAD_NEARBYLIST=8;//"下载附近列表"的消息广播标识
		final public static int mBroadcast_Event_DOWNLOAD_PHOTOWALLDISCUSS=13;//"下载图片墙的回复"的消息广播标识
		final public static int mBroadcast_Event_DOWNLOAD_PHOTOWALL_MORE=9;//下载图片墙的更多照片
		final public static int mBroadcast_Event_COMMIT_PHOTOWALLDISCUSS=14;//评论图片墙的回复标识
		final public static int mBroadcast_Event_DL_PIC =15;//下载大图
		final public static int mBroadcast_Event_DL_BPIC =16;//下载生活照头像
		final public static int mBroadcast_Event_Update_HeadImg =17;//更新头像
		final public static int mBroadcast_Event_Update_Nickname =18;//更新昵称
		final public static int mBroadcast_Event_Update_Sign =19;//更新个性签名
		final public static int mBroadcast_Event_GOTONEXTSTATE =20;//点击下一步
		final public static int mBroadcast_Event_SHOW_HTTP_FAILE =21;//显示http失败
		final public static int mBroadcast_Event_SHOW_HTTP_NONESDATA =22;//显示http下载的数据为空
		final public static int mBroadcast_EVENT_LOGIN_OUT=23;//退出登陆
		final public static int mBroadcast_Event_DL_ADSPIC=24;//ads广告
		final public static int mBroadcast_Event_SHOW_DISCUSS_HTTP_LOADING=25;//回复说说的时候显示圆圈
		final public static int mBroadcast_Event_HIDE_DISCUSS_HTTP_LOADING=26;//隐藏loading圈子
		final public static int mBroadcast_Event_COMMIT_DISCUSS_SUCCEED=27;//提交回复成功
        final public static int mBroadcast_Event_DOWNLOAD_CONCERNSLIST=11;//下载关注列表
		final public static int mBroadcast_Event_DOWNLOAD_FANSLIST=12;//下载粉丝列表
		final public static int mBroadcast_Event_PULL_IMESSAGE=28;//拉取崩崩消息
		final public static int mBroadcast_Event_LOGIN_SUCCEED=29;//登陆成功
		/**
		 * SEND_IMMESSAGE (31) comes before DOWNLOAD_PERSONPAGE (30), the reverse of their numeric
		 * order.
		 */
		final public static int mBroadcast_Event_SEND_IMMESSAGE=31;//send
		final public static int mBroadcast_Event_DOWNLOAD_PERSONPAGE=30;//下载用户主页资料
		final public static int mBroadcast_Event_PERSONPAGE_SHOW_HTTP_LOADING=32;//显示loadding动画
		final public static int mBroadcast_Event_CREATE_PENGPENG=33;//创建崩崩
		final public static int mBroadcast_Event_AGREE_PENGPENG=34;//同意崩崩
		final public static int mBroadcast_Event_REFUSE_PENGPENG=35;//拒绝崩崩
		final public static int mBroadcast_Event_CANCEL_PENGPENG=36;//取消崩崩
		final public static int mBroadcast_Event_REFRESH_PENGPENG=37;//刷新崩崩
	    final public static int mBroadcast_Event_ATTENTE_PERSON=38;//关注或者还是取消关注好友
	    final public static int mBroadcast_Event_CHANGE_PERSON_PROPERTY=39;//修改人物属性
	    final public static int mBroadcast_Event_GET_PHONE_INDENTIFY=40;//获取验证码
	    final public static int mBroadcast_Event_BIND_EMAIL=41;//绑定邮箱
	    final public static int mBroadcast_Event_DOWNLOAD_FRIENDLIST=42;//下载好友列表
	    final public static int mBroadcast_Event_DOWNLOAD_MESSAGELIST=43;//下载消息列表
	    final public static int mBroadcast_Event_Update_TalkVoice=44;//更新说说语音
	    final public static int mBroadcast_Event_DOWNLOAD_DISCUSSLIST=46;//下载回复列表
	    /**
	     * Start_Project (45) is declared after DOWNLOAD_DISCUSSLIST (46), another swap against
	     * numeric order.
	     */
	    final public static int mBroadcast_Event_Start_Project=45;//启动程序
	    final public static int mBroadcast_Event_REVIEW_TALKLIST=47;//第一次点进崩崩列表
	    final public static int mBroadcast_Event_DOWNLOAD_FILE=48;//下載文件
        final public static int mBroadcast_Event_UPLOAD_PHOTO=49;//上传图片
		final public static int mBroadcast_Event_COMMIT_PHOTOWALLDISCUSS_VOICE=50;//评论图片墙的回复标识
		final public static int mBroadcast_Event_DOWNLOAD_GAMETYPE_LIST=51;//下載所有的游戏type
	    final public static int mBroadcast_Event_DOWNLOAD_QUAN_LIST=52;//下載圈子信息
	    final public static int mBroadcast_Event_DOWNLOAD_QUANMEMBER_LIST=53;//下載圈子成员信息
		final public static int mBroadcast_Event_ADD_CIRCLE=54;//加入圈子
		final public static int mBroadcast_Event_RECIVE_PENGPENG_HEAD=55;//收到崩崩的头像信息
		final public static int mBroadcast_Event_UPDATE_MESSAGE_READ=56;//更新邮件已阅读状态
		/**
		 * The five codes from 57 to 61 have no comment. Their names are the only guide, and names
		 * such as STRAT and ALREAD keep their spelling.
		 */
		final public static int mBroadcast_Event_HAS_PENGPENG_ALREAD=57;
		final public static int mBroadcast_Event_OUTLINE_MESSAGENUM=58;
		final public static int mBroadcast_Event_STRAT_PENGPENG=59;
		final public static int mBroadcast_Event_COMMIT_CIRCLETALK=60;
		final public static int mBroadcast_Event_COMMIT_CIRCLETALK_VOICE=61;
		final public static int mBroadcast_Event_REG_SUCCEED=62;//注册成功
		final public static int mBroadcast_Event_REG_FALSE=63;//注册失败
		final public static int mBroadcast_Event_COMMIT_CIRCLETALK_SUCCEED=64;//提交圈子说说
		final public static int mBroadcast_Event_SEND_VOICEFILE_SUCCEED=65;//发送语音成功
		final public static int mBroadcast_Event_SAVE_PERSONINFO=66;//更新达人资料
		final public static int mBroadcast_Event_CHANGE_PERSONINFO=67;//修改个人资料
		final public static int mBroadcast_Event_CHANGE_GAMETYPEIMG=68;//修改游戏类型图标
		final public static int mBroadcast_Event_UPDATE_PERSON_GAMETYPE=69;//更新个人的游戏类型
		final public static int mBroadcast_Event_UPDATE_PERSON_INFO_SUCCEED=70;//更新个人资料成功
		final public static int mBroadcast_Event_Update_TALK_PIC=71;//更新聊天图片
		final public static int mBroadcast_Event_SEND_TALK_PIC_SUCCEED=72;//发送聊天图片成功
		final public static int mBroadcast_Event_GET_PERSON_PHOTO=73;//获取生活照
		final public static int mBroadcast_Event_DOWNLOAD_PHOTOWALL_BEFORE=74;//下载更多照片墙
		final public static int mBroadcast_Event_ATTENTE_PERSON_MAIN=75;//在关注好友页面关注好友
		final public static int mBroadcast_Event_REFRESH_NEARBYLIST=76;//刷新附近列表
		final public static int mBroadcast_Event_REFRESH_MESSAGELIST=77;//刷新消息列表
		final public static int mBroadcast_Event_REFRESH_FRIENDLIST=78;//刷新好友列表
		final public static int mBroadcast_Event_DELETE_SYSMESSAGE=79;//删除系统消息
		final public static int mBroadcast_Event_DELETE_FRIEND=80;//删除好友
		/**
		 * Values 81 to 83 are split up: 83 is here, while 81 and 82 come after CHANGE_PASSWORD
		 * near the end of the block.
		 */
		final public static int mBroadcast_Event_UPLOAD_PERSON_BACKPIC=83;//上传个人背景图
		final public static int mBroadcast_Event_GET_USERINFO=84;//获得自身的信息
		final public static int mBroadcast_Event_REFRESH_CIRCLE=85;//刷新圈子
		final public static int mBroadcast_Event_QUIT_CIRCLE=86;//退出圈子
		/**
		 * CHANGE_PASSWORD (88) precedes REFRESH_QUAN_LIST (87), so the highest value so far is not
		 * on the last line read.
		 */
		final public static int mBroadcast_Event_CHANGE_PASSWORD=88;//修改密码
		final public static int mBroadcast_Event_REFRESH_QUAN_LIST=87;//刷新圈子列表
		final public static int mBroadcast_Event_DELETE_PHOTO=81;//删除照片
	    final public static int mBroadcast_Event_INDENTIFY_PHONE=82;//验证手机
		final public static int mBroadcast_Event_FORGET_PASSWORD=89;//找回密码
		/**
		 * Paying for an icon uses 90 here, 90 for SHOW_PAY_ICON_SUCCEED and 65 for URL_PAY_ICON.
		 * Codes for the same action do not share a number across groups, so each group has to be
		 * checked on its own. A new broadcast code would take 91.
		 */
		final public static int mBroadcast_Event_PAY_ICON=90;//购买图标

		
		
}
