/*
 * Keeps one XMPP connection and its chat manager in static fields shared by all callers.
 * initXmppTools stores the account and server. XmppLogin then connects and logs in on a background
 * thread, announces availability and registers the chat listener. The broadcast helpers need the
 * Context that XmppLogin saved. getConnection and closeConnection are static synchronized, so they
 * share the class monitor that the login thread holds.
 */
package com.selterio.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selterio.tools.FunctionTools;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class XmppTool {
    private static XMPPConnection con = null;// 这个是XMPP的连接  
    private static ChatManager cm = null;
    private static Context mContext = null;

    static String mAccount_Login = null;
    private static String mAccount_Password = null;
    private static String mDomain_name = null;
    private static int mDomain_port = 0;

    /**
     * Being a non-static inner class, a Msg needs an enclosing XmppTool instance.
     */
    public class Msg {
        String userid;
        String msg;
        String date;
        String from;

        public Msg(String aUserId, String aMsg, String aDate, String aFrom) {
            userid = aUserId;
            msg = aMsg;
            date = aDate;
            from = aFrom;
        }
    }

    /**
     * 初始化工具
     *
     * @param aAccount    用户名
     * @param aPsd        密码
     * @param aDm_name    域
     * @param aPort       端口
     */
    public static void initXmppTools(final String aAccount,
                                      final String aPsd,
                                      final String aDm_name,
                                      final int aPort) {
        mAccount_Login = aAccount;
        mAccount_Password = aPsd;
        mDomain_name = aDm_name;
        mDomain_port = aPort;
    }

    /**
     * 开启连接  
     */
    private static void openConnection() {
        // Reached only through getConnection, which holds the class lock. SASL is turned off so
        // the library logs in without SASL.
        ConnectionConfiguration connConfig = new ConnectionConfiguration(mDomain_name, mDomain_port);
        connConfig.setSASLAuthenticationEnabled(false);
        try {
            con = new XMPPConnection(connConfig);
            con.connect();
        } catch (XMPPException xe) {
            xe.printStackTrace();
            // 连接失败时不留下未连上的连接，下次获取时重新连接
            con = null;
        }
    }

    /**
     * 获取到连接，未连接时先开启连接
     */
    public static synchronized XMPPConnection getConnection() {
        // Connects lazily. If the connect fails, con stays null, the caller gets null, and the
        // next call tries again.
        if (con == null) {
            openConnection();
        }
        return con;
    }

    /**
     * 关闭连接  
     */
    public static synchronized void closeConnection() {
        // cm is cleared together with con so that getChatMg never returns the chat manager of a
        // dropped connection.
        if (con != null) {
            con.disconnect();
        }
        con = null;
        cm = null;
    }

    /**
     * 在后台线程中登录XMPP服务器
     */
    public static void XmppLogin(Context aContext) {
        // Returns at once, and the outcome shows only later through con and cm.
        mContext = aContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 同时只有一个登录：后到的登录线程等前一个结束，连接已登录则不再登录
                synchronized (XmppTool.class) {
                    if (con != null && con.isAuthenticated()) {
                        return;
                    }
                    try {
                        // getConnection re-enters the class lock this thread already holds, which
                        // Java monitors allow. If the connect fails, getConnection returns null
                        // and this line throws into the catch.
                        XmppTool.getConnection().login(mAccount_Login, mAccount_Password);
                        Log.i("XMPPClient", "Logged in as " + XmppTool.getConnection().getUser());
                        Presence presence = new Presence(Presence.Type.available);
                        XmppTool.getConnection().sendPacket(presence);
                        // Runs after each successful login, on the then-current connection.
                        XmppTool.InitMessageListener();
                    } catch (Exception ex) {
                        // 登录失败或服务器连不上（连接为空或未连接）
                        XmppTool.closeConnection();
                    }
                }
            }
        }).start();
    }

    /**
     * 绑定监听  
     */
    public static void InitMessageListener() {
        // 添加聊天监听，判断是否是自己感兴趣的聊天内容。  
        cm = getConnection().getChatManager();
        // Every chat the manager creates, whether incoming or opened locally, gets a message
        // listener.
        cm.addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(final Chat chat, final boolean able) {
                chat.addMessageListener(new MessageListener() {
                    @Override
                    public void processMessage(Chat chat, final Message message) {
                        String to = message.getTo();
                        if (to.contains(mAccount_Login + "@im.example")) {
                            String date = "" + FunctionTools.getNowDate();
                            String from = StringUtils.parseName(message.getFrom());
                            String content = message.getBody();
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送 "gotoserver" 广播
     */
    public static void MakeBroadcastToServer(final int aEvent, final String aStr) {
        // The event goes under gotoaction, and gotocontent is present only for a non-null aStr.
        // mContext is set only by XmppLogin, so that must run first.
        Intent it = new Intent("gotoserver");
        it.putExtra("gotoaction", aEvent);
        if (aStr != null) {
            it.putExtra("gotocontent", aStr);
        }
        mContext.sendBroadcast(it);
    }

    /**
     * 向指定的activity广播消息
     */
    public static void MakeBroadcastToActivity(final int aEvent, final String aActivity, final String aContent) {
        // Same extras as MakeBroadcastToServer, but the intent action is aActivity.
        Intent it = new Intent(aActivity);
        it.putExtra("gotoaction", aEvent);
        if (aContent != null) {
            it.putExtra("gotocontent", aContent);
        }
        mContext.sendBroadcast(it);
    }

    /**
     * 获取聊天管理器，未连接时先发起登录
     */
    public static ChatManager getChatMg() {
        // With no connection this only starts the background login and returns cm, which is null
        // while no connection exists, so callers must retry later.
        if (con == null) {
            XmppLogin(mContext);
        } else {
            if (cm == null) {
                cm = getConnection().getChatManager();
            }
        }
        return cm;
    }

    /**
     * True as soon as a connection object exists, even before login completes.
     */
    public static boolean ifConnect() {
        if (con == null) {
            return false;
        } else {
            return true;
        }
    }
}
