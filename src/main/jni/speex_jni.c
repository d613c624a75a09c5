/*
 * JNI half of com.selterio.xmpp.Speex over the system's libspeex: one narrowband encoder and one
 * decoder, opened and closed together.
 */
#include <jni.h>
#include <speex/speex.h>

static int opened = 0;
static SpeexBits enc_bits, dec_bits;
static void *enc_state, *dec_state;
static int frame_size;

JNIEXPORT jint JNICALL Java_com_selterio_xmpp_Speex_open(JNIEnv *env, jobject obj, jint compression)
{
	int quality = compression, enhance = 1;
	if (opened++) {
		return 0;
	}
	speex_bits_init(&enc_bits);
	speex_bits_init(&dec_bits);
	enc_state = speex_encoder_init(&speex_nb_mode);
	dec_state = speex_decoder_init(&speex_nb_mode);
	speex_encoder_ctl(enc_state, SPEEX_SET_QUALITY, &quality);
	speex_encoder_ctl(enc_state, SPEEX_GET_FRAME_SIZE, &frame_size);
	speex_decoder_ctl(dec_state, SPEEX_SET_ENH, &enhance);
	return 0;
}

JNIEXPORT void JNICALL Java_com_selterio_xmpp_Speex_close(JNIEnv *env, jobject obj)
{
	if (!opened || --opened) {
		return;
	}
	speex_bits_destroy(&enc_bits);
	speex_bits_destroy(&dec_bits);
	speex_encoder_destroy(enc_state);
	speex_decoder_destroy(dec_state);
}

JNIEXPORT jint JNICALL Java_com_selterio_xmpp_Speex_getFrameSize(JNIEnv *env, jobject obj)
{
	return opened ? frame_size : 0;
}

/* Decodes one frame of an encoded packet into lin; returns the number of samples. */
JNIEXPORT jint JNICALL Java_com_selterio_xmpp_Speex_decode(JNIEnv *env, jobject obj,
		jbyteArray encoded, jshortArray lin, jint size)
{
	jbyte buffer[size > 0 ? size : 1];
	jshort output[frame_size];
	if (!opened) {
		return 0;
	}
	(*env)->GetByteArrayRegion(env, encoded, 0, size, buffer);
	speex_bits_read_from(&dec_bits, (char *) buffer, size);
	if (speex_decode_int(dec_state, &dec_bits, output) != 0) {
		return 0;
	}
	(*env)->SetShortArrayRegion(env, lin, 0, frame_size, output);
	return frame_size;
}

/* Encodes size samples of lin from offset; returns the number of encoded bytes. */
JNIEXPORT jint JNICALL Java_com_selterio_xmpp_Speex_encode(JNIEnv *env, jobject obj,
		jshortArray lin, jint offset, jbyteArray encoded, jint size)
{
	jshort buffer[frame_size];
	jbyte output[(*env)->GetArrayLength(env, encoded)];
	int written;
	if (!opened) {
		return 0;
	}
	speex_bits_reset(&enc_bits);
	for (int i = 0; i + frame_size <= size; i += frame_size) {
		(*env)->GetShortArrayRegion(env, lin, offset + i, frame_size, buffer);
		speex_encode_int(enc_state, buffer, &enc_bits);
	}
	written = speex_bits_write(&enc_bits, (char *) output, sizeof(output));
	(*env)->SetByteArrayRegion(env, encoded, 0, written, output);
	return written;
}
