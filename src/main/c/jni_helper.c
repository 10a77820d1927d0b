/* Native part of cloud.zentetro.core.JniHelper: passes a descriptor over a unix socket. */
#include <jni.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

JNIEXPORT jint JNICALL
Java_cloud_zentetro_core_JniHelper_sendFd(JNIEnv *env, jclass clazz, jint tun_fd, jstring path)
{
    const char *sock_path = (*env)->GetStringUTFChars(env, path, NULL);
    if (sock_path == NULL)
        return -1;

    struct sockaddr_un addr;
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    int too_long = strlen(sock_path) >= sizeof(addr.sun_path);
    if (!too_long)
        strcpy(addr.sun_path, sock_path);
    (*env)->ReleaseStringUTFChars(env, path, sock_path);
    if (too_long)
        return -1;

    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0)
        return -1;
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) < 0) {
        close(fd);
        return -1;
    }

    /* One byte of payload carries the descriptor as SCM_RIGHTS ancillary data. */
    char dummy = '!';
    struct iovec iov = { .iov_base = &dummy, .iov_len = 1 };
    union { char buf[CMSG_SPACE(sizeof(int))]; struct cmsghdr align; } control;
    memset(&control, 0, sizeof(control));
    struct msghdr msg;
    memset(&msg, 0, sizeof(msg));
    msg.msg_iov = &iov;
    msg.msg_iovlen = 1;
    msg.msg_control = control.buf;
    msg.msg_controllen = sizeof(control.buf);
    struct cmsghdr *cmsg = CMSG_FIRSTHDR(&msg);
    cmsg->cmsg_level = SOL_SOCKET;
    cmsg->cmsg_type = SCM_RIGHTS;
    cmsg->cmsg_len = CMSG_LEN(sizeof(int));
    memcpy(CMSG_DATA(cmsg), &tun_fd, sizeof(int));

    int ret = sendmsg(fd, &msg, 0) < 0 ? -1 : 0;
    close(fd);
    return ret;
}
