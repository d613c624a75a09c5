/*
 * bbs switches on the page name and portal on m/a. Calls that need a user look one up by uid
 * (authorid when posting) together with the sid given out by that user's latest login. Threads and
 * replies share one posts list: pid counts up from 1, a thread is a post whose tid equals its pid,
 * and a reply takes its thread's tid and adds one to that thread's replies. Thread lists sort by
 * pid, or by replies when orderby is Heats, both descending, and page cuts pageno/pagesize slices.
 * Pictures go through CampusServer.store, so they are served from its files.
 */
package campus;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the forum (bbs.example/mobapi/*.php) and the game/card portal
 * (www.example/index.php?m=…&a=…), which are other products' servers: their own accounts,
 * the threads and replies posted here, check-ins and favourites, kept in memory and empty at
 * each reset. Lists it holds nothing for come back empty, infos of unknown ids as failures.
 */
class ForumPortal {

	static class User {
		int uid, checkins;
		String account, password, email, sid, avatar;
		LocalDate lastCheckin;
		final Set<Integer> favourites = new LinkedHashSet<Integer>();
	}

	static class Post {
		int pid, tid, fid, authorid, lounum, replies;
		String author, subject, message;
		long dateline;
		List<String> images = new ArrayList<String>();
	}

	final CampusServer server;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Post> posts = new ArrayList<Post>();

	ForumPortal(CampusServer server) {
		this.server = server;
	}

	User session(Map<String, String> p, String uidKey) {
		for (User user : users.values()) {
			if (String.valueOf(user.uid).equals(p.get(uidKey)) && user.sid != null && user.sid.equals(p.get("sid"))) {
				return user;
			}
		}
		return null;
	}

	synchronized String bbs(String page, Map<String, String> p, Map<String, byte[]> files) {
		User user;
		switch (page) {
		case "login.php":
			user = users.get(p.get("useracc"));
			if (user == null || !user.password.equals(p.get("userpw"))) {
				return server.fail("账号或密码错误");
			}
			user.sid = UUID.randomUUID().toString();
			JsonObject login = new JsonObject();
			login.addProperty("uid", user.uid);
			login.addProperty("sid", user.sid);
			login.addProperty("username", user.account);
			return server.ok(login);
		case "reg.php":
			String account = p.get("useracc");
			if (account == null || account.isEmpty() || users.containsKey(account)) {
				return server.fail("账号已被注册");
			}
			if (p.get("userpw") == null || !p.get("userpw").equals(p.get("userpw2"))) {
				return server.fail("两次密码不一致");
			}
			user = new User();
			user.uid = users.size() + 1;
			user.account = account;
			user.password = p.get("userpw");
			user.email = p.get("useremail");
			users.put(account, user);
			return server.ok("" + user.uid);
		case "changepsw.php":
			user = session(p, "uid");
			if (user == null) {
				return server.fail("请先登录");
			}
			if (!user.password.equals(p.get("oldpsw"))) {
				return server.fail("原密码错误");
			}
			if (p.get("newpsw") == null || !p.get("newpsw").equals(p.get("newpsw2"))) {
				return server.fail("两次密码不一致");
			}
			user.password = p.get("newpsw");
			return server.answer(true, "密码已修改", null);
		case "topicpost.php":
			return topicPost(p, files);
		case "topiclist.php":
			return topicList(p);
		case "mythread.php":
			user = session(p, "uid");
			if (user == null) {
				return server.fail("请先登录");
			}
			List<Post> mine = new ArrayList<Post>();
			for (Post post : threads()) {
				if (post.authorid == user.uid) {
					mine.add(post);
				}
			}
			return server.ok(page(mine, p));
		case "mymessage.php":
			return server.ok(new ArrayList<Object>());
		case "usercenter.php":
			user = session(p, "uid");
			if (user == null) {
				return server.fail("请先登录");
			}
			JsonObject center = new JsonObject();
			center.addProperty("uid", user.uid);
			center.addProperty("username", user.account);
			center.addProperty("avatar", user.avatar);
			center.addProperty("checkins", user.checkins);
			center.addProperty("posts", posts.stream().filter(post -> post.authorid == user.uid).count());
			return server.ok(center);
		case "user_qd.php":
			user = session(p, "uid");
			if (user == null) {
				return server.fail("请先登录");
			}
			if (LocalDate.now().equals(user.lastCheckin)) {
				return server.fail("今天已经签到过了");
			}
			user.lastCheckin = LocalDate.now();
			user.checkins++;
			return server.ok("" + user.checkins);
		case "changeavatar.php":
			user = session(p, "uid");
			if (user == null || files.isEmpty()) {
				return server.fail("头像上传失败");
			}
			user.avatar = server.store("avatar_" + user.uid, files.values().iterator().next());
			return server.ok(user.avatar);
		default:
			return server.fail("未知接口 " + page);
		}
	}

	String topicPost(Map<String, String> p, Map<String, byte[]> files) {
		User user = session(p, "authorid");
		if (user == null) {
			return server.fail("请先登录");
		}
		Post post = new Post();
		post.pid = posts.size() + 1;
		post.fid = Integer.parseInt(p.get("fid"));
		post.authorid = user.uid;
		post.author = p.get("author");
		post.subject = p.get("subject");
		post.message = p.get("message");
		post.dateline = System.currentTimeMillis() / 1000;
		if ("reply".equals(p.get("type"))) {
			Post thread = thread(p.get("tid"));
			if (thread == null) {
				return server.fail("主题不存在");
			}
			post.tid = thread.tid;
			post.lounum = p.containsKey("Lounum") ? Integer.parseInt(p.get("Lounum")) : 0;
			thread.replies++;
		} else {
			post.tid = post.pid;
		}
		for (byte[] file : files.values()) {
			post.images.add(server.store("forum", file));
		}
		posts.add(post);
		JsonObject result = new JsonObject();
		result.addProperty("tid", post.tid);
		result.addProperty("pid", post.pid);
		return server.ok(result);
	}

	String topicList(Map<String, String> p) {
		String type = String.valueOf(p.get("type"));
		switch (type) {
		case "thread_list":
			List<Post> list = new ArrayList<Post>();
			for (Post thread : threads()) {
				if (String.valueOf(thread.fid).equals(p.get("fid"))) {
					list.add(thread);
				}
			}
			Comparator<Post> order = "Heats".equals(p.get("orderby"))
					? Comparator.comparingInt((Post post) -> post.replies).reversed()
					: Comparator.comparingInt((Post post) -> post.pid).reversed();
			list.sort(order);
			return server.ok(page(list, p));
		case "thread_detail":
			Post thread = thread(p.get("tid"));
			if (thread == null) {
				return server.fail("主题不存在");
			}
			List<Post> detail = new ArrayList<Post>();
			for (Post post : posts) {
				if (post.tid == thread.tid) {
					detail.add(post);
				}
			}
			return server.ok(page(detail, p));
		case "digest_thread":
		case "top_thread":
			// nothing here is marked digest or top
			return server.ok(new ArrayList<Object>());
		case "forum_list":
			Map<Integer, JsonObject> forums = new LinkedHashMap<Integer, JsonObject>();
			for (Post post : posts) {
				JsonObject forum = forums.computeIfAbsent(post.fid, fid -> {
					JsonObject f = new JsonObject();
					f.addProperty("fid", fid);
					f.addProperty("threads", 0);
					f.addProperty("posts", 0);
					return f;
				});
				forum.addProperty("posts", forum.get("posts").getAsInt() + 1);
				if (post.tid == post.pid) {
					forum.addProperty("threads", forum.get("threads").getAsInt() + 1);
				}
				forum.addProperty("lastpost", post.subject != null ? post.subject : thread("" + post.tid).subject);
				forum.addProperty("lastposttime", "" + post.dateline);
			}
			return server.ok(new ArrayList<JsonObject>(forums.values()));
		default:
			return server.fail("未知类型 " + type);
		}
	}

	synchronized String portal(Map<String, String> p) {
		String action = p.get("m") + "/" + p.get("a");
		switch (action) {
		case "Gameoption/sy_list":
		case "Cardoption/jhmorlb_list":
		case "Cardoption/kcb_list":
		case "Adoption/ad_list":
		case "Guildoption/Guildlist":
			return server.ok(new ArrayList<Object>());
		case "Gameoption/game_info":
			return server.fail("没有这个游戏");
		case "Cardoption/jhmorlb_info":
		case "Cardoption/get_cardno":
			return server.fail("没有这张卡");
		default:
			break;
		}
		User user = session(p, "uid");
		if (user == null) {
			return action.startsWith("Gameoption/") ? server.fail("请先登录") : server.fail("未知接口 " + action);
		}
		switch (action) {
		case "Gameoption/favgame_list":
			List<JsonObject> favourites = new ArrayList<JsonObject>();
			for (int gameid : user.favourites) {
				JsonObject favourite = new JsonObject();
				favourite.addProperty("gameid", gameid);
				favourites.add(favourite);
			}
			return server.ok(favourites);
		case "Gameoption/addfav":
			user.favourites.add(Integer.parseInt(p.get("gameid")));
			return server.answer(true, "已收藏", null);
		case "Gameoption/outfav":
			if (!user.favourites.remove(Integer.parseInt(p.get("gameid")))) {
				return server.fail("没有收藏");
			}
			return server.answer(true, "已取消收藏", null);
		case "Gameoption/cheackfav":
			return server.ok(user.favourites.contains(Integer.parseInt(p.get("gameid"))) ? "1" : "0");
		default:
			return server.fail("未知接口 " + action);
		}
	}

	List<Post> threads() {
		List<Post> threads = new ArrayList<Post>();
		for (Post post : posts) {
			if (post.tid == post.pid) {
				threads.add(post);
			}
		}
		return threads;
	}

	Post thread(String tid) {
		for (Post post : threads()) {
			if (String.valueOf(post.tid).equals(tid)) {
				return post;
			}
		}
		return null;
	}

	/** One page of a list: pageno from 1, pagesize (all when absent). */
	static <T> List<T> page(List<T> list, Map<String, String> p) {
		int size = p.containsKey("pagesize") ? Integer.parseInt(p.get("pagesize")) : list.size();
		int from = (Math.max(1, p.containsKey("pageno") ? Integer.parseInt(p.get("pageno")) : 1) - 1) * size;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}
}
