/*
 * Holds the app's endpoint addresses as interface constants, which are implicitly public static
 * final and can be read as Urls.NAME. In-app pages sit on one host on port 9445, JSON API
 * endpoints on a second host on port 9443, and a few pages on other hosts. Several constants end
 * in a query parameter such as unid= with no value, so callers append the id directly.
 */
package com.elvovel.chatroom.http;

public interface Urls {

    /**
     * The entries from here to url_white_agreement are page addresses on the 9445 host; those
     * containing #/ select a route in the URL fragment, not a separate HTML file.
     */
    String url_rechargeRecord = "https://h5.voiceapp.example:9445//rechargeRecord.html";//充值记录
    String url_profitDetailed = "https://h5.voiceapp.example:9445//profitDetailed.html";//收益明细
    String url_withdrawalRecord = "https://h5.voiceapp.example:9445//withdrawalRecord.html";//提现记录
    String url_exchangeDetailed = "https://h5.voiceapp.example:9445//exchangeDetailed.html";//兑换记录
    String url_pay = "https://h5.voiceapp.example:9445//#/recharge";//充值
    String url_cash_money = "https://h5.voiceapp.example:9445//#/withdraw";//提现
    String url_coral = "https://h5.voiceapp.example:9445/#/exchange";//珊瑚兑换
    String url_giftHistory = "https://h5.voiceapp.example:9445//giftHistory.html";//礼物记录
    String url_level = "https://h5.voiceapp.example:9445//level.html";//等级特权

    String url_service_agreement="https://h5.voiceapp.example:9445//service_agreement.html";
    /**
     * USER_USE_AGREEMENT is bound to the same string as url_service_agreement, so changing that
     * one address changes both names.
     */
    String USER_USE_AGREEMENT=url_service_agreement;//用户服务协议

    String url_privacy_agreement="https://h5.voiceapp.example:9445//private_agreement.html";
    String LIVE_AGREEMENT ="https://h5.voiceapp.example:9445//broadcastAgreement.html";//主播协议
    String url_recharge_agreement3 ="https://h5.voiceapp.example:9445//recharge_agreement.html";//充值协议
    String url_worker_chat= "https://support.chatdesk.example/chat.html";
    String url_about= "https://h5.voiceapp.example:9445//aboutUs.html";
    String url_white_agreement= "https://h5.voiceapp.example:9445//agreement2.html";

     //注册
    String REGISTER = "https://api.partyapp.example/wap/user.html";
    //绑定手机协议
    String BINDMOBILE = "http://www.cac.gov.cn/2017-08/25/c_1121541842.htm";

    //充值列表
    String RECHARGE_LIST = "https://api.voiceapp.example:9443/pay/recharge_list";

    //充值下单
    String RECHARGE_ORDER = "https://api.voiceapp.example:9443/pay/orderpay";

    //充值回调
    String PAY_CALLBACK = "https://api.voiceapp.example:9443/pay/order_callback";

    //更新用户信息
    String USER_UPDATE_INFO = "https://api.voiceapp.example:9443/user/get_userinfo";

    //系统信息
    String SYSTEM_GET = "https://api.voiceapp.example:9443/user/xitong_xiaoxi";

    //房间分享
    String SHARE_CONTENT = "https://api.voiceapp.example:9443/voice/share";

    //皮肤列表
    String SKIN_LIST = "https://api.voiceapp.example:9443/user/pifu";

    //皮肤购买
    String SKIN_PAY = "https://api.voiceapp.example:9443/user/goumai_pifu";

    //邀请码提交
    String INPUT_MY_CODE = "http://www.partyapp.example/wap/magicBox/FillCodes.php?unid=";

    //认证
    String CERTIFICATION_URL = "https://partyapp.example/3/sf_idcarded.php?unid=";

    //我的等级
    String MY_MONEY_GRADE_LEVEL = "https://www.partyapp.example/wap/wealthLevel/index.html?unid=";

    //百宝箱
    String MAGIC_BOX = "http://www.partyapp.example/wap/magicBox/index.php?unid=";

    //金币流水
    String COIN_BILL = "https://api.partyapp.example/dist/index.php?unid=";


    //悬浮窗教程
    String FLOAT_COURSE = "https://www.partyapp.example/wap/Strategy/Android/Floatingwindow.html";

    //获取缩略图
    String URL_THUMB_IMAGE = "?x-oss-process=image/resize,w_300";
    String URL_THUMB_IMAGE_240 = "?x-oss-process=image/resize,w_300" ;
    /**
     * The thumbnail suffixes begin with '?', so they fit only an image URL that has no query
     * string yet; appending one to a URL that already has a query would produce a second '?'.
     */
    String URL_THUMB_IMAGE_80 = "?x-oss-process=image/resize,w_100";


    /**
     * Comment-report endpoint on the same API host and port as the payment, user and skin calls
     * above.
     */
    String COMMENT_REPORT="https://api.voiceapp.example:9443/index/report_pinglun";


    /**
     * Draw-game pages follow: egg smashing, turntable and treasure box, each with its own play,
     * list or history page on the page host.
     */
    String url_eggs_list = "https://h5.voiceapp.example:9445//list.html";
    String url_eggs_play = "https://h5.voiceapp.example:9445//play.html";//砸蛋
    String url_eggs_stone_play = "https://h5.voiceapp.example:9445//play2.html";//砸蛋
    String url_eggs_history= "https://h5.voiceapp.example:9445//listhistory.html";
    String url_turn_play = "https://h5.voiceapp.example:9445//turnplay.html";
    String url_turn_rank = "https://h5.voiceapp.example:9445//turnlist.html";
    String url_turn_history = "https://h5.voiceapp.example:9445//turnlisthistory.html";
    String url_treasure_play = "https://h5.voiceapp.example:9445//boxPlay.html";

}
