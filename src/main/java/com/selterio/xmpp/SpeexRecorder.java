package com.selterio.xmpp;

/**
 * 录音器。BaseTalk 只持有它的引用。
 */
public class SpeexRecorder {
}
