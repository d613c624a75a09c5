/*
 * Runs Request's forum and portal calls end to end under Robolectric. Each test first makes a
 * forum account with forumUser, and that account's uid and sid go with the later calls. Plain
 * calls go through ask, which waits for the callback's result or error. Posts, replies and picture
 * uploads go through upload, which starts the queued upload service and waits for an
 * UploadReceiver listener. Uploaded bytes are read back from server by the path of the URL in the
 * answer.
 */
package com.zenlador.net;

import static com.selterio.net.NetLayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selterio.net.FormFile;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.NetError;
import com.selterio.net.upload.UploadService;
import com.zenlador.AppTestBase;
import com.zenlador.listener.UploadListener;
import com.zenlador.model.ForumTopic;
import com.zenlador.model.ResultInfo;
import com.zenlador.model.UserModel;
import com.zenlador.receiver.UploadReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForumPortalTest extends AppTestBase {

	/**
	 * Holds the one answer to a request; both fields are volatile so that values written by the
	 * thread delivering the callback are seen by the waitFor loop in ask.
	 */
	static class Answer implements RequestCallback {
		volatile ResultInfo info;
		volatile NetError error;

		public void callback(ResultInfo resultInfo, long requestId) {
			info = resultInfo;
		}

		public void onFailure(NetError e, long requestId) {
			error = e;
		}
	}

	/** Makes a request of Request's and waits for the ResultInfo its callback gets. */
	static ResultInfo ask(Function<RequestCallback, Long> request) throws InterruptedException {
		Answer answer = new Answer();
		// A Request method returns a positive request id when it sends; 0 or less fails here, as
		// the -1 answers checked in portalListsAreEmptyAndUnknownInfosFail would.
		assertTrue(request.apply(answer) > 0);
		waitFor(() -> answer.info != null || answer.error != null);
		// Only a network error stops here, with the error in the message; a ResultInfo whose
		// success is false is still returned, so callers assert success themselves.
		assertNotNull("network error " + answer.error, answer.info);
		return answer.info;
	}

	/** Waits for an upload that Request started, running its service as the system would. */
	static String upload(String url) throws InterruptedException {
		String[] result = new String[1];
		// The listener is added under the URL before the service runs, so a quick finish is not
		// missed; onError also stores a text, so waitFor ends and the caller sees the error name.
		UploadReceiver.addListener(url, new UploadListener() {
			public void onStart(TaskModel task) {}
			public void onProgress(TaskState state) {}
			public void onFinish(TaskState state) { result[0] = state.result; }
			public void onError(TaskModel task, NetError error) { result[0] = "error " + error.getErrorName(); }
		});
		// Robolectric only records started services, so the Intent queued by the Request call is
		// taken and its service is built and started here. Each upload call consumes the next
		// queued Intent, so uploads must be awaited in the order they were started.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
		waitFor(() -> result[0] != null);
		return result[0];
	}

	static UserModel forumUser(String account, String password) throws InterruptedException {
		assertTrue(ask(cb -> Request.register(account, password, account + "@school.example", cb)).success);
		JsonObject login = ask(cb -> Request.login(account, password, cb)).resultDict.getAsJsonObject();
		UserModel user = new UserModel();
		// The uid and sid from the forum login answer are the session that later forum and portal
		// calls send.
		user.uid = login.get("uid").getAsInt();
		user.sessionId = login.get("sid").getAsString();
		user.userName = account;
		return user;
	}

	static List<FormFile> picture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Four bytes, so the served copy of the upload can be matched by its length of 4 in
			// postsAndRepliesAreKeptAndListed.
			out.write(new byte[] { 1, 2, 3, 4 });
		}
		List<FormFile> files = new LinkedList<FormFile>();
		files.add(new FormFile("img0", file.getPath()));
		return files;
	}

	static ForumTopic topic(int fid, int tid, String subject, String content) {
		ForumTopic topic = new ForumTopic();
		topic.fid = fid;
		topic.tid = tid;
		topic.topic = subject;
		topic.content = content;
		return topic;
	}

	static int tid(JsonArray list, int index) {
		return list.get(index).getAsJsonObject().get("tid").getAsInt();
	}

	@Test
	public void postsAndRepliesAreKeptAndListed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserModel user = forumUser("reader01", "pw1234");
		// The first thread posted gets tid 1, which the reply and the detail query below refer to.
		assertTrue(upload(Request.sendPost(context, topic(2, 0, "第一帖", "你好"), user, picture()))
				.contains("\"tid\":1"));
		upload(Request.sendPost(context, topic(2, 0, "第二帖", "大家好"), user, null));
		upload(Request.reply(context, topic(2, 1, null, "回复一楼"), 1, "reader01", user, null));

		// The forum now holds threads 1 and 2 and one reply to thread 1. The newest list holds
		// only the two threads, latest first, so tid 2 is at index 0. The hot list puts thread 1,
		// the one with a reply, first, and nothing is digest or top.
		JsonArray newest = ask(cb -> Request.obtainForum(2, 1, cb)).resultList;
		assertEquals(2, newest.size());
		assertEquals(2, tid(newest, 0));
		assertEquals(newest, ask(cb -> Request.obtainForumNew(2, 1, cb)).resultList);
		assertEquals(1, tid(ask(cb -> Request.obtainForumHot(2, 1, cb)).resultList, 0));
		assertEquals(0, ask(cb -> Request.obtainForumDigest(2, 1, cb)).resultList.size());
		assertEquals(0, ask(cb -> Request.obtainForumTop(2, 1, cb)).resultList.size());

		// Thread 1's detail is its first post followed by the reply; the image URL with the host
		// prefix cut off is the path of the four stored bytes, and lounum echoes the 1 passed to
		// reply.
		JsonArray detail = ask(cb -> Request.obtainPost(1, 1, cb)).resultList;
		assertEquals(2, detail.size());
		String image = detail.get(0).getAsJsonObject().get("images").getAsJsonArray().get(0).getAsString();
		assertEquals(4, server.file(image.substring("http://app.campus.example".length())).length);
		assertEquals("回复一楼", detail.get(1).getAsJsonObject().get("message").getAsString());
		assertEquals(1, detail.get(1).getAsJsonObject().get("lounum").getAsInt());

		// Both threads are this user's; the forum list counts 2 threads and 3 posts, the reply
		// included.
		assertEquals(2, ask(cb -> Request.obtainMyPost(1, user, cb)).resultList.size());
		JsonObject forum = ask(cb -> Request.obtainForumList(cb)).resultList.get(0).getAsJsonObject();
		assertEquals(2, forum.get("fid").getAsInt());
		assertEquals(2, forum.get("threads").getAsInt());
		assertEquals(3, forum.get("posts").getAsInt());
	}

	@Test
	public void forumAccountPasswordCheckInAndAvatar() throws Exception {
		UserModel user = forumUser("member02", "pw1234");
		// Logging in with the new password proves the change, and its fresh sid replaces the old
		// one for the calls that follow.
		assertTrue(ask(cb -> Request.changePassword("pw1234", "newpw9", user, cb)).success);
		JsonObject login = ask(cb -> Request.login("member02", "newpw9", cb)).resultDict.getAsJsonObject();
		user.sessionId = login.get("sid").getAsString();
		assertEquals("1", ask(cb -> Request.userCheck(user, "每日签到", cb)).resultStr);

		File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(avatar)) {
			out.write(new byte[] { 9, 8, 7 });
		}
		// The raw answer text must contain success:true; the personal data then shows one check-in
		// and an avatar URL whose stored file holds the three bytes written above.
		String answer = upload(Request.changePortrait(RuntimeEnvironment.getApplication(), user, avatar.getPath()));
		assertTrue(answer, answer.contains("\"success\":true"));
		JsonObject center = ask(cb -> Request.obtainPersonalData(user, cb)).resultDict.getAsJsonObject();
		assertEquals(1, center.get("checkins").getAsInt());
		String url = center.get("avatar").getAsString();
		assertEquals(3, server.file(url.substring("http://app.campus.example".length())).length);
	}

	@Test
	public void portalListsAreEmptyAndUnknownInfosFail() throws Exception {
		UserModel user = forumUser("player03", "pw1234");
		List<Function<RequestCallback, Long>> lists = List.of(
				cb -> Request.obtainNewOrHot(Request.TYPE_NEW, 1, Request.NEXT_PAGE, cb),
				cb -> Request.obtainNewAndHot(cb),
				cb -> Request.obtainCardList(Request.TYPE_GIFT, 1, cb),
				cb -> Request.obtainAD(1, Request.NEXT_PAGE, cb),
				cb -> Request.obtainOpenList(1, cb),
				cb -> Request.obtainSociety(cb),
				cb -> Request.obtainMyMessage(1, user, cb));
		for (Function<RequestCallback, Long> list : lists) {
			ResultInfo info = ask(list);
			assertTrue(info.success);
			assertEquals(0, info.resultList.size());
		}
		// Id 9 matches nothing, so each info call answers with success false rather than a network
		// error.
		assertFalse(ask(cb -> Request.obtainGameInfo(9, cb)).success);
		assertFalse(ask(cb -> Request.obtainCardInfo(9, null, cb)).success);
		assertFalse(ask(cb -> Request.obtainCardNo(9, Request.TYPE_GIFT, user, cb)).success);
		// An unknown type "old", and a card-number call with a null type and a blank UserModel,
		// return -1 at once instead of a request id, so no callback is given.
		assertEquals(-1, Request.obtainNewOrHot("old", 1, Request.NEXT_PAGE, null));
		assertEquals(-1, Request.obtainCardNo(9, null, new UserModel(), null));
	}

	@Test
	public void favouritesAreKeptPerUser() throws Exception {
		UserModel user = forumUser("player04", "pw1234");
		// For game 7: add, check, list, remove and check again; checkFavorite answers "1" while
		// the game is kept and "0" after removal.
		assertTrue(ask(cb -> Request.addFavorite(7, user, cb)).success);
		assertEquals("1", ask(cb -> Request.checkFavorite(7, user, cb)).resultStr);
		JsonArray favourites = ask(cb -> Request.obtainFavorite(1, user, cb)).resultList;
		assertEquals(7, favourites.get(0).getAsJsonObject().get("gameid").getAsInt());
		assertTrue(ask(cb -> Request.removeFavorite(7, user, cb)).success);
		assertEquals("0", ask(cb -> Request.checkFavorite(7, user, cb)).resultStr);
	}
}
