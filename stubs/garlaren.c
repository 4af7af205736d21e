/*
 * Stand-in for the native library `garlaren` AND the 160x60 time-of-flight camera it drives; neither
 * can be had here. It exports every function that garlaren.Libhps3d64Library declares, and its
 * structs mirror the Java structure classes field for field.
 *
 * A device is a file standing for the serial line (or, over Ethernet, the text a TCP peer sends
 * until it closes). Its text is the scene: whitespace-separated integers, first the background
 * distance in mm, then rectangles "x0 y0 x1 y1 d" (inclusive pixel corners, later ones paint over
 * earlier ones). A d equal to LOW_AMPLITUDE, SATURATION, ADC_OVERFLOW or INVALID_DATA marks a fault.
 * A valid pixel's amplitude is 10000000 / (d + 1000), so nearer is brighter; a fault pixel has none.
 * The optics: 24.0 x 9.0 degrees of view, every pixel looking along its own ray; a distance is
 * the ray's length (its depth along the axis with the optical correction enabled). Point clouds
 * have x to the right, y down (up from the floor with the mounting correction), z forward.
 * Settings only the optics would use (HDR, filters, interference, edges) are kept, not simulated.
 */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <dirent.h>
#include <fcntl.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define W 160
#define HT 60
#define N (W * HT)
#define DEV_NUM 10
#define DEV_NAME_SIZE 20
#define ROI_NUM 8
#define GROUPS 4
#define OBSTACLE_NUM 20
#define OBSERVER_NUM 10
#define NCAM 64
#define OK 1
#define ERR 2
#define CONNECT_FAILED 4
enum { LOW_AMPLITUDE = 65300, SATURATION = 65400, ADC_OVERFLOW = 65500, INVALID_DATA = 65530 };
enum { NULL_PACKET, SIMPLE_ROI_PACKET, FULL_ROI_PACKET, FULL_DEPTH_PACKET, SIMPLE_DEPTH_PACKET, OBSTACLE_PACKET };
enum { RUN_IDLE, RUN_SINGLE_SHOT, RUN_CONTINUOUS };
enum { SYNC = 1, ASYNC = 2 };
enum { EV_DATA = 1, EV_CONNECT, EV_DISCONNECT };
enum { TRANSPORT_USB = 0, TRANSPORT_ETHERNET = 4 };

typedef unsigned char u8;
typedef unsigned short u16;
typedef struct { u8 year, month, day, major, minor, rev; } Version_t;
typedef struct { int baudrate, parity, stop_bits; } UartConfTypeDef;
typedef struct { int type, arg1; } SmoothFilterConfTypeDef;
typedef struct { u8 enable, viewing_angle_horiz, viewing_angle_vertical, illum_angle_horiz, illum_angle_vertical; } OpticalParamConfTypeDef;
typedef struct { u8 enable; signed char angle_vertical; short height; } MountingAngleParamTypeDef;
typedef struct { float x, y, z; } PerPointCloudDataTypeDef;
typedef struct { PerPointCloudDataTypeDef *point_data; u16 width, height; int points; } PointCloudDataTypeDef;
typedef struct { u8 enable; u16 frame_head; u8 number; u16 vaild_min_dist, vaild_max_dist, invaild_value, frame_size; } ObstacleConfigTypedef;
typedef struct {
    u8 ObstacleNumber, Id; int FrameCount; u16 PixelNumber, DistanceAverage;
    PerPointCloudDataTypeDef LeftPoint, RightPoint, UpperPoint, UnderPoint, MinPoint, PixelBuffer[N];
} ObstacleDataTypedef;
typedef struct { u8 threshold_id; int threshold_value, hysteresis; u8 enable, positive; } HysteresisSingleConfTypeDef;
typedef struct {
    u8 enable, roi_id; u16 left_top_x, left_top_y, right_bottom_x, right_bottom_y;
    HysteresisSingleConfTypeDef hysteresis_conf[3]; int ref_type[3], alarm_type[3]; u16 pixel_number_threshold[3];
} ROIConfTypeDef;
#define ROI_STATS u16 amplitude, valid_amplitude, distance_average, distance_max, distance_min, dist_max_x, \
    dist_max_y, dist_min_x, dist_min_y, saturation_count; u8 threshold_state; u16 out_of_threshold_pix_num[3], frame_cnt;
typedef struct { u8 group_id, id; ROI_STATS } SimpleRoiDataTypeDef;
typedef struct {
    u8 roi_num, group_id, id; ROI_STATS
    u16 left_top_x, left_top_y, right_bottom_x, right_bottom_y; int pixel_number; u16 distance[N];
} FullRoiDataTypeDef;
typedef struct {
    u16 distance_average, distance_min, distance_max, amplitude_average, low_amplitude_count, saturation_count,
        frame_cnt, distance[N];
} DepthDataTypeDef;
typedef struct {
    SimpleRoiDataTypeDef *simple_roi_data; FullRoiDataTypeDef *full_roi_data;
    DepthDataTypeDef *simple_depth_data, *full_depth_data; PointCloudDataTypeDef *point_cloud_data;
    ObstacleDataTypedef *Obstacle_data; u8 *Obstacle_frame_data_buff;
} MeasureDataTypeDef;
typedef struct {
    char *DeviceName; int DeviceFd; u8 DeviceAddr; int SyncMode, RunMode; MeasureDataTypeDef MeasureData;
    int RetPacketType, OutputPacketType; u8 ConnectStatus; struct sockaddr_in *ServerAddr;
} HPS3D_HandleTypeDef;
typedef struct { u8 ObserverID, NotifyEnable; int AsyncEvent; MeasureDataTypeDef MeasureData; int RetPacketType; } AsyncIObserver_t;
typedef struct { int gpio, polarity, function; } GPIOOutConfTypeDef, GPIOInConfTypeDef;
typedef struct {
    int hdr_mode, auto_max_integration; u8 super_frame_number;
    int super_max_integration, simple_max_integration, simple_min_integration;
} HDRConf;
typedef struct { int filter_type; float kalman_K; int kalman_threshold, num_check; } DistanceFilterConfTypeDef;
typedef struct { u8 enable; int width, height, distance, pixel_threshold; u8 alarm_status; } AvoidanceTypeDef;
typedef HPS3D_HandleTypeDef H;
typedef void *(*ObserverFn)(H *, AsyncIObserver_t *);

/* A camera's settings: what a profile saves, and what restoring the factory defaults resets. */
typedef struct {
    int packet; short offset; u8 optical, interference, code, group, group_enable[GROUPS];
    MountingAngleParamTypeDef mounting; HDRConf hdr; DistanceFilterConfTypeDef filter; SmoothFilterConfTypeDef smooth;
    GPIOOutConfTypeDef gpout[3]; GPIOInConfTypeDef gpin[3]; ROIConfTypeDef roi[GROUPS][ROI_NUM];
} Settings;
/* Its address and line settings, kept by HPS3D_SaveTransportConf. */
typedef struct { u8 addr; UartConfTypeDef uart; struct in_addr ip, gateway, netmask; u16 port; } Transport;
/* One set of measurement buffers: the handle's, or the frame thread's. */
typedef struct {
    DepthDataTypeDef depth; PointCloudDataTypeDef cloud; PerPointCloudDataTypeDef points[N];
    SimpleRoiDataTypeDef simple_roi[ROI_NUM]; FullRoiDataTypeDef full_roi[ROI_NUM];
    ObstacleDataTypedef obstacles[OBSTACLE_NUM]; u8 frame[2 + 2 * N];
} Buffers;
typedef struct {
    H *h; char name[300]; int on, ethernet, frames, threaded; volatile int run; pthread_t thread;
    u16 scene[N]; u8 alarm[GROUPS][ROI_NUM]; Settings set; Transport tr; Buffers sync, async;
} Cam;
typedef struct { char name[300]; int has_set, has_tr; Settings set; Transport tr; } Profile;

static const Version_t SDK_VERSION = { 26, 12, 12, 1, 0, 0 }, FIRMWARE = { 26, 11, 30, 1, 2, 0 };
static const OpticalParamConfTypeDef OPTICS = { 0, 240, 90, 240, 90 };
static Cam *cams[NCAM];
static Profile profiles[NCAM];
static struct { ObserverFn fn; H *h; AsyncIObserver_t *o; } observers[OBSERVER_NUM];
static pthread_mutex_t lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static UartConfTypeDef uart = { 115200, 0, 1 };
static int measure_type, mirror, special_enable, edge_value, pixel_threshold, threshold_offset;
static short special_value;
static u8 debug, cloud_enable, edge_enable;
static void (*debug_fn)(const char *);
static ObstacleConfigTypedef obstacle_conf = { 0, 0, 0, 100, 2000, 0, 0 };
/* Per-frame work, used under the lock. */
static u16 dist[N], amp[N], scene[N];
static float depth[N];
static int label[N], stack[N], comp_n[N], comp_min[N], comp_sum[N], order[N];

static void say(const char *fmt, ...) {
    char line[512]; va_list ap;
    if (!debug || !debug_fn) return;
    va_start(ap, fmt); vsnprintf(line, sizeof line, fmt, ap); va_end(ap);
    debug_fn(line);
}
static int fail(const char *fn, int code) { say("%s failed: status %d", fn, code); return code; }
#define FAIL(code) return fail(__func__, code)
#define CHECK(cond) do { if (!(cond)) FAIL(ERR); } while (0)
#define CAM Cam *c = cam(h); CHECK(c)

static Cam *own(H *h) {
    return h && (unsigned)h->DeviceFd < NCAM && cams[h->DeviceFd] && cams[h->DeviceFd]->h == h ? cams[h->DeviceFd] : 0;
}
static Cam *cam(H *h) { Cam *c = own(h); return c && c->on && h->ConnectStatus ? c : 0; }
static int fault(int d) { return d == LOW_AMPLITUDE || d == SATURATION || d == ADC_OVERFLOW || d == INVALID_DATA; }

static void factory(Settings *s) {
    memset(s, 0, sizeof *s);
    for (int i = 0; i < 3; i++) s->gpout[i].gpio = 10 + i, s->gpin[i].gpio = 1 + i;
    for (int g = 0; g < GROUPS; g++)
        for (int r = 0; r < ROI_NUM; r++) {
            s->roi[g][r].roi_id = r;
            for (int t = 0; t < 3; t++) s->roi[g][r].hysteresis_conf[t].threshold_id = t, s->roi[g][r].ref_type[t] = 1;
        }
}
static Profile *profile(const char *name, int create) {
    for (int i = 0; i < NCAM; i++) if (!strcmp(profiles[i].name, name)) return &profiles[i];
    for (int i = 0; create && i < NCAM; i++)
        if (!profiles[i].name[0]) { snprintf(profiles[i].name, sizeof profiles[i].name, "%s", name); return &profiles[i]; }
    return 0;
}
static void notify(H *h, int event) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < OBSERVER_NUM; i++)
        if (observers[i].fn && observers[i].h == h && observers[i].o->NotifyEnable && observers[i].o->AsyncEvent == event)
            observers[i].fn(h, observers[i].o);
    pthread_mutex_unlock(&lock);
}

/* ---- the optics: each pixel's ray ---- */
static float tan_x(int x) { return tanf(((x + 0.5f) / W - 0.5f) * OPTICS.viewing_angle_horiz / 10.0f * (float)M_PI / 180); }
static float tan_y(int y) { return tanf(((y + 0.5f) / HT - 0.5f) * OPTICS.viewing_angle_vertical / 10.0f * (float)M_PI / 180); }
static PerPointCloudDataTypeDef point(Cam *c, float z, int x, int y) {
    PerPointCloudDataTypeDef p = { z * tan_x(x), z * tan_y(y), z };
    MountingAngleParamTypeDef *m = &c->set.mounting;
    if (z > 0 && m->enable) {
        float a = m->angle_vertical * (float)M_PI / 180, py = p.y;
        p.y = m->height - (py * cosf(a) + z * sinf(a));
        p.z = z * cosf(a) - py * sinf(a);
    }
    return p;
}

/* ---- one frame ---- */
static void roi_stats(int x0, int y0, int x1, int y1, SimpleRoiDataTypeDef *s, int *low) {
    long n = 0, valid = 0, sum = 0, amps = 0;
    memset(&s->amplitude, 0, sizeof *s - offsetof(SimpleRoiDataTypeDef, amplitude));
    *low = 0;
    for (int y = y0; y <= y1; y++)
        for (int x = x0; x <= x1; x++) {
            int i = y * W + x, d = dist[i];
            n++; amps += amp[i];
            if (fault(scene[i])) { *low += scene[i] == LOW_AMPLITUDE; s->saturation_count += scene[i] == SATURATION; continue; }
            if (!valid || d > s->distance_max) s->distance_max = d, s->dist_max_x = x, s->dist_max_y = y;
            if (!valid || d < s->distance_min) s->distance_min = d, s->dist_min_x = x, s->dist_min_y = y;
            valid++; sum += d;
        }
    s->amplitude = amps / n;
    s->valid_amplitude = valid ? amps / valid : 0;
    s->distance_average = valid ? sum / valid : 0;
}

/* Counts each threshold's pixels and moves its alarm state; the state comes back only past the hysteresis. */
static void roi_alarms(Cam *c, int g, ROIConfTypeDef *r, SimpleRoiDataTypeDef *s) {
    for (int t = 0; t < 3; t++) {
        HysteresisSingleConfTypeDef *hy = &r->hysteresis_conf[t];
        int n = 0, ref, limit, on = c->alarm[g][r->roi_id] >> t & 1;
        for (int y = r->left_top_y; y <= r->right_bottom_y; y++)
            for (int x = r->left_top_x; x <= r->right_bottom_x; x++) {
                int i = y * W + x;
                n += !fault(scene[i]) && (hy->positive ? dist[i] > hy->threshold_value : dist[i] < hy->threshold_value);
            }
        s->out_of_threshold_pix_num[t] = n;
        int refs[] = { 0, s->distance_average, s->distance_min, s->distance_max, s->saturation_count, s->amplitude,
                       s->valid_amplitude, n };
        ref = refs[r->ref_type[t] >= 1 && r->ref_type[t] <= 7 ? r->ref_type[t] : 1];
        limit = r->ref_type[t] == 7 ? r->pixel_number_threshold[t] : hy->threshold_value;
        if (!hy->enable) on = 0;
        else if (on) on = hy->positive ? ref >= limit - hy->hysteresis : ref <= limit + hy->hysteresis;
        else on = hy->positive ? ref > limit : ref < limit;
        c->alarm[g][r->roi_id] = (c->alarm[g][r->roi_id] & ~(1 << t)) | on << t;
        s->threshold_state |= on << t;
    }
}

static int by_nearest(const void *a, const void *b) {
    int x = *(const int *)a, y = *(const int *)b;
    return comp_min[x] != comp_min[y] ? comp_min[x] - comp_min[y] : x - y;
}

/* 4-connected obstacles in the valid range, small ones dropped, nearest first. */
static void obstacles(Cam *c, Buffers *b, MeasureDataTypeDef *md) {
    ObstacleConfigTypedef *oc = &obstacle_conf;
    int comps = 0, kept = 0, rank[OBSTACLE_NUM], left[OBSTACLE_NUM], right[OBSTACLE_NUM], under[OBSTACLE_NUM], near[OBSTACLE_NUM];
    for (int i = 0; i < N; i++)   /* -1: in range and not yet in an obstacle, -2: out of range */
        label[i] = !fault(scene[i]) && dist[i] >= oc->vaild_min_dist && dist[i] <= oc->vaild_max_dist + threshold_offset ? -1 : -2;
    for (int i = 0; i < N; i++) {
        if (label[i] != -1) continue;
        int top = 0;
        comp_n[comps] = comp_sum[comps] = 0; comp_min[comps] = dist[i];
        label[i] = comps; stack[top++] = i;
        while (top) {
            int p = stack[--top], x = p % W, next[] = { x > 0 ? p - 1 : -1, x < W - 1 ? p + 1 : -1, p - W, p + W };
            comp_n[comps]++; comp_sum[comps] += dist[p];
            if (dist[p] < comp_min[comps]) comp_min[comps] = dist[p];
            for (int k = 0; k < 4; k++)
                if (next[k] >= 0 && next[k] < N && label[next[k]] == -1) label[next[k]] = comps, stack[top++] = next[k];
        }
        comps++;
    }
    for (int k = 0; k < comps; k++) if (comp_n[k] >= pixel_threshold) order[kept++] = k;
    qsort(order, kept, sizeof *order, by_nearest);
    if (kept > OBSTACLE_NUM) kept = OBSTACLE_NUM;
    for (int k = 0; k < comps; k++) comp_n[k] = -1;   /* now: rank among the kept, or -1 */
    for (int k = 0; k < kept; k++) {
        ObstacleDataTypedef *o = &b->obstacles[k];
        comp_n[order[k]] = k; rank[k] = 0;
        o->ObstacleNumber = kept; o->Id = k; o->FrameCount = c->frames;
    }
    b->frame[0] = oc->frame_head & 0xff; b->frame[1] = oc->frame_head >> 8;
    for (int i = 0; i < N; i++) {
        int k = label[i] >= 0 ? comp_n[label[i]] : -1, x = i % W, y = i / W, d = k < 0 ? oc->invaild_value : dist[i];
        b->frame[2 + 2 * i] = d & 0xff; b->frame[3 + 2 * i] = d >> 8;
        if (k < 0) continue;
        ObstacleDataTypedef *o = &b->obstacles[k];
        PerPointCloudDataTypeDef p = o->PixelBuffer[rank[k]++] = point(c, depth[i], x, y);
        if (rank[k] == 1) { o->LeftPoint = o->RightPoint = o->UpperPoint = o->UnderPoint = o->MinPoint = p; left[k] = right[k] = x; under[k] = y; near[k] = dist[i]; }
        if (x < left[k]) left[k] = x, o->LeftPoint = p;
        if (x > right[k]) right[k] = x, o->RightPoint = p;
        if (y > under[k]) under[k] = y, o->UnderPoint = p;
        if (dist[i] < near[k]) near[k] = dist[i], o->MinPoint = p;
    }
    for (int k = 0; k < kept; k++) b->obstacles[k].PixelNumber = rank[k], b->obstacles[k].DistanceAverage = comp_sum[order[k]] / rank[k];
    oc->frame_size = sizeof b->frame;
    md->Obstacle_data = kept ? b->obstacles : 0;
    md->Obstacle_frame_data_buff = b->frame;
}

/* Makes one frame into b and points md at it; called under the lock. */
static int frame(Cam *c, Buffers *b, MeasureDataTypeDef *md) {
    int full = c->set.packet == 0, low;
    c->frames++;
    memcpy(scene, c->scene, sizeof scene);
    for (int i = 0; i < N; i++) {
        int d = scene[i], x = i % W, y = i / W;
        if (fault(d)) { dist[i] = special_enable ? (u16)special_value : d; amp[i] = 0; depth[i] = 0; continue; }
        float ray = d + c->set.offset > 0 ? d + c->set.offset : 0, tx = tan_x(x), ty = tan_y(y);
        depth[i] = ray / sqrtf(1 + tx * tx + ty * ty);
        dist[i] = c->set.optical ? lroundf(depth[i]) : ray;
        amp[i] = 10000000 / (d + 1000);
    }
    memset(md, 0, sizeof *md);
    if (measure_type == 2 && obstacle_conf.enable) { obstacles(c, b, md); return OBSTACLE_PACKET; }
    if (measure_type == 1) {
        int g = c->set.group, n = 0;
        for (int r = 0; r < ROI_NUM; r++) {
            ROIConfTypeDef *conf = &c->set.roi[g][r];
            SimpleRoiDataTypeDef *s = &b->simple_roi[n];
            if (!c->set.group_enable[g] || !conf->enable) continue;
            roi_stats(conf->left_top_x, conf->left_top_y, conf->right_bottom_x, conf->right_bottom_y, s, &low);
            roi_alarms(c, g, conf, s);
            s->group_id = g; s->id = r; s->frame_cnt = c->frames;
            FullRoiDataTypeDef *f = &b->full_roi[n++];
            memcpy(&f->amplitude, &s->amplitude, sizeof *s - offsetof(SimpleRoiDataTypeDef, amplitude));
            f->group_id = g; f->id = r;
            f->left_top_x = conf->left_top_x; f->left_top_y = conf->left_top_y;
            f->right_bottom_x = conf->right_bottom_x; f->right_bottom_y = conf->right_bottom_y;
            f->pixel_number = 0;
            for (int y = conf->left_top_y; y <= conf->right_bottom_y; y++)
                for (int x = conf->left_top_x; x <= conf->right_bottom_x; x++) f->distance[f->pixel_number++] = dist[y * W + x];
        }
        for (int k = 0; k < n; k++) b->full_roi[k].roi_num = n;
        if (n && full) md->full_roi_data = b->full_roi;
        if (n && !full) md->simple_roi_data = b->simple_roi;
        return full ? FULL_ROI_PACKET : SIMPLE_ROI_PACKET;
    }
    SimpleRoiDataTypeDef s;
    DepthDataTypeDef *dd = &b->depth;
    roi_stats(0, 0, W - 1, HT - 1, &s, &low);
    dd->distance_average = s.distance_average; dd->distance_min = s.distance_min; dd->distance_max = s.distance_max;
    dd->amplitude_average = s.amplitude; dd->low_amplitude_count = low; dd->saturation_count = s.saturation_count;
    dd->frame_cnt = c->frames;
    if (full) memcpy(dd->distance, dist, sizeof dist); else memset(dd->distance, 0, sizeof dist);
    *(full ? &md->full_depth_data : &md->simple_depth_data) = dd;
    if (!full || !cloud_enable) return full ? FULL_DEPTH_PACKET : SIMPLE_DEPTH_PACKET;
    for (int y = 0; y < HT; y++)
        for (int x = 0; x < W; x++) {
            int src = (mirror & 2 ? HT - 1 - y : y) * W + (mirror & 1 ? W - 1 - x : x);
            b->points[y * W + x] = fault(scene[src]) ? (PerPointCloudDataTypeDef){ 0, 0, 0 } : point(c, depth[src], x, y);
        }
    b->cloud = (PointCloudDataTypeDef){ b->points, W, HT, N };
    md->point_cloud_data = &b->cloud;
    return FULL_DEPTH_PACKET;
}

static void *frame_thread(void *arg) {
    Cam *c = arg;
    while (c->run) {
        pthread_mutex_lock(&lock);
        MeasureDataTypeDef md;
        int ret = frame(c, &c->async, &md);
        for (int i = 0; i < OBSERVER_NUM; i++) {
            AsyncIObserver_t *o = observers[i].o;
            if (!observers[i].fn || observers[i].h != c->h || !o->NotifyEnable || o->AsyncEvent != EV_DATA) continue;
            o->MeasureData = md; o->RetPacketType = ret;
            observers[i].fn(c->h, o);
        }
        pthread_mutex_unlock(&lock);
        usleep(20000);
    }
    return 0;
}
static void stop(Cam *c) {
    c->run = 0;
    if (c->threaded) pthread_join(c->thread, 0);
    c->threaded = 0;
}

/* ---- connecting ---- */
static char *slurp(int fd) {
    size_t len = 0, cap = 4096; ssize_t n; char *text = malloc(cap);
    while ((n = read(fd, text + len, cap - len - 1)) > 0)
        if ((len += n) + 1 == cap) text = realloc(text, cap *= 2);
    text[len] = 0;
    return text;
}
static int parse(char *text) {
    char *p = text, *end; long v[5]; int n = 0;
    long bg = strtol(p, &end, 10);
    if (end == p) return 0;
    for (int i = 0; i < N; i++) scene[i] = bg;
    for (p = end; (v[n] = strtol(p, &end, 10)), end != p; p = end)
        if (++n == 5) {
            n = 0;
            for (long y = v[1] < 0 ? 0 : v[1]; y <= v[3] && y < HT; y++)
                for (long x = v[0] < 0 ? 0 : v[0]; x <= v[2] && x < W; x++) scene[y * W + x] = v[4];
        }
    return 1;
}

int HPS3D_Connect(H *h) {
    char name[300]; int fd = -1;
    if (!h || (!h->ServerAddr && !h->DeviceName)) FAIL(CONNECT_FAILED);
    if (h->ServerAddr) {
        snprintf(name, sizeof name, "%s:%d", inet_ntoa(h->ServerAddr->sin_addr), ntohs(h->ServerAddr->sin_port));
        if ((fd = socket(AF_INET, SOCK_STREAM, 0)) >= 0 && connect(fd, (struct sockaddr *)h->ServerAddr, sizeof *h->ServerAddr))
            close(fd), fd = -1;
    } else {
        snprintf(name, sizeof name, "%s", h->DeviceName);
        fd = open(name, O_RDONLY);
    }
    if (fd < 0) FAIL(CONNECT_FAILED);
    char *text = slurp(fd);
    close(fd);
    pthread_mutex_lock(&lock);
    int parsed = parse(text);
    Cam *c = parsed ? own(h) : 0;
    for (int i = 0; parsed && !c && i < NCAM; i++)
        if (!cams[i] && (c = cams[i] = calloc(1, sizeof *c))) { c->h = h; h->DeviceFd = i; factory(&c->set); }
    if (c) memcpy(c->scene, scene, sizeof scene);
    pthread_mutex_unlock(&lock);
    free(text);
    if (!c) FAIL(CONNECT_FAILED);
    snprintf(c->name, sizeof c->name, "%s", name);
    c->ethernet = h->ServerAddr != 0; c->tr.uart = uart; c->on = h->ConnectStatus = 1;
    say("connected %s: baudrate %d, parity %d, stop bits %d", name, uart.baudrate, uart.parity, uart.stop_bits);
    notify(h, EV_CONNECT);
    return OK;
}
int HPS3D_ConfigInit(H *h) {
    CAM;
    Profile *p = profile(c->name, 0);
    if (p && p->has_set) c->set = p->set;
    if (p && p->has_tr) c->tr = p->tr;
    stop(c);
    h->DeviceAddr = c->tr.addr; h->RunMode = RUN_IDLE; h->OutputPacketType = c->set.packet; h->SyncMode = SYNC;
    return OK;
}
int HPS3D_DisConnect(H *h) {
    CAM;
    stop(c);
    c->on = h->ConnectStatus = 0;
    say("disconnected %s", c->name);
    notify(h, EV_DISCONNECT);
    return OK;
}
int HPS3D_RemoveDevice(H *h) {
    Cam *c = own(h);
    CHECK(c);
    if (c->on) HPS3D_DisConnect(h);
    stop(c);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < OBSERVER_NUM; i++)
        if (observers[i].h == h) memset(&observers[i].o->MeasureData, 0, sizeof(MeasureDataTypeDef)), observers[i].fn = 0, observers[i].h = 0;
    memset(&h->MeasureData, 0, sizeof h->MeasureData);
    h->RetPacketType = NULL_PACKET; h->ConnectStatus = 0;
    cams[h->DeviceFd] = 0;
    free(c);
    pthread_mutex_unlock(&lock);
    return OK;
}
int HPS3D_SetUartConfig(UartConfTypeDef conf) {
    static const int rates[] = { 9600, 19200, 38400, 57600, 115200, 230400, 460800, 1000000, 1500000, 2000000 };
    int known = 0;
    for (int i = 0; i < 10; i++) known |= conf.baudrate == rates[i];
    CHECK(known && (unsigned)conf.parity <= 2 && (unsigned)conf.stop_bits <= 3);
    uart = conf;
    return OK;
}
int HPS3D_GetDeviceList(const char *dir, const char *prefix, char *names) {
    char found[DEV_NUM][DEV_NAME_SIZE]; int n = 0; struct dirent *e; DIR *d = opendir(dir);
    while (d && (e = readdir(d)))
        if (n < DEV_NUM && e->d_name[0] != '.' && !strncmp(e->d_name, prefix, strlen(prefix)))
            snprintf(found[n++], DEV_NAME_SIZE, "%.19s", e->d_name);
    if (d) closedir(d);
    qsort(found, n, DEV_NAME_SIZE, (int (*)(const void *, const void *))strcmp);
    memcpy(names, found, n * DEV_NAME_SIZE);
    return n;
}
u8 HPS3D_AutoConnectAndInitConfigDevice(H *h) {
    const char *dir = getenv("GARLAREN_DEV_DIR") ? getenv("GARLAREN_DEV_DIR") : "/dev/";
    char names[DEV_NUM][DEV_NAME_SIZE], path[4096]; int n = 0, found = HPS3D_GetDeviceList(dir, "ttyACM", names[0]);
    for (int i = 0; h && i < found; i++) {
        snprintf(path, sizeof path, "%s%s%s", dir, dir[strlen(dir) - 1] == '/' ? "" : "/", names[i]);
        h[n].DeviceName = strdup(path);
        if (HPS3D_Connect(&h[n]) == OK && HPS3D_ConfigInit(&h[n]) == OK) n++;
    }
    return n;
}
int HPS3D_SetEthernetServerInfo(H *h, const char *ip, u16 port) {
    struct sockaddr_in sa = { .sin_family = AF_INET, .sin_port = htons(port) };
    CHECK(h && ip && inet_pton(AF_INET, ip, &sa.sin_addr) == 1);
    if (!h->ServerAddr) h->ServerAddr = malloc(sizeof sa);
    *h->ServerAddr = sa;
    return OK;
}
int HPS3D_GetTransportType(H *h, int *type) { CAM; *type = c->ethernet ? TRANSPORT_ETHERNET : TRANSPORT_USB; return OK; }
int HPS3D_ConfigEthernet(H *h, const char *ip, u16 port, const char *gateway, const char *mask) {
    CAM;
    Transport t = c->tr;
    CHECK(inet_pton(AF_INET, ip, &t.ip) == 1 && inet_pton(AF_INET, gateway, &t.gateway) == 1 && inet_pton(AF_INET, mask, &t.netmask) == 1);
    t.port = port; c->tr = t;
    return OK;
}

/* ---- identity and debug ---- */
Version_t HPS3D_GetSDKVersion(void) { return SDK_VERSION; }
int HPS3D_GetDeviceVersion(H *h, Version_t *v) { CAM; CHECK(v); *v = FIRMWARE; return OK; }
int HPS3D_GetDevAddr(H *h) { CAM; h->DeviceAddr = c->tr.addr; return OK; }
int HPS3D_SetDevAddr(H *h, u8 addr) { CAM; h->DeviceAddr = c->tr.addr = addr; return OK; }
u8 HPS3D_GetMultiCameraCode(H *h) { Cam *c = cam(h); return c ? c->set.code : 0; }
int HPS3D_SetDebugFunc(void (*fn)(const char *)) { debug_fn = fn; return OK; }

/* ---- measuring ---- */
int HPS3D_SetPacketType(H *h, int type) { CAM; CHECK((unsigned)type <= 1); h->OutputPacketType = c->set.packet = type; return OK; }
int HPS3D_GetPacketType(H *h) { CAM; h->OutputPacketType = c->set.packet; return OK; }
int HPS3D_SetRunMode(H *h) {
    CAM;
    CHECK((unsigned)h->RunMode <= RUN_CONTINUOUS);
    if (h->RunMode != RUN_CONTINUOUS) { stop(c); h->SyncMode = SYNC; return OK; }
    if (!c->threaded) {
        c->run = 1;
        if (pthread_create(&c->thread, 0, frame_thread, c)) { c->run = 0; FAIL(5); }
        c->threaded = 1;
    }
    h->SyncMode = ASYNC;
    return OK;
}
int HPS3D_SingleMeasurement(H *h) {
    CAM;
    pthread_mutex_lock(&lock);
    h->RetPacketType = frame(c, &c->sync, &h->MeasureData);
    pthread_mutex_unlock(&lock);
    return OK;
}
int HPS3D_ConfigSpecialMeasurementValue(u8 enable, short value) {
    CHECK(enable <= 1);
    special_enable = enable; special_value = value;
    return OK;
}
int HPS3D_GetOpticalParamConf(H *h, OpticalParamConfTypeDef *conf) { CAM; *conf = OPTICS; conf->enable = c->set.optical; return OK; }
int HPS3D_SavePlyFile(const char *path, PointCloudDataTypeDef cloud) {
    FILE *f = path && cloud.point_data ? fopen(path, "w") : 0;
    CHECK(f);
    fprintf(f, "ply\nformat ascii 1.0\nelement vertex %d\nproperty float x\nproperty float y\nproperty float z\nend_header\n", cloud.points);
    for (int i = 0; i < cloud.points; i++) fprintf(f, "%g %g %g\n", cloud.point_data[i].x, cloud.point_data[i].y, cloud.point_data[i].z);
    CHECK(fclose(f) == 0);
    return OK;
}

/* ---- ROIs ---- */
#define ROI(g, r) CAM; CHECK((unsigned)(g) < GROUPS && (unsigned)(r) < ROI_NUM); ROIConfTypeDef *roi = &c->set.roi[g][r]
int HPS3D_GetNumberOfROI(H *h, u8 *roi_num, u8 *group_num) { CAM; *roi_num = ROI_NUM; *group_num = GROUPS; return OK; }
int HPS3D_SetROIEnable(H *h, int group, u8 enable) { CAM; CHECK((unsigned)group < GROUPS && enable <= 1); c->set.group_enable[group] = enable; return OK; }
int HPS3D_SetROIRegion(H *h, ROIConfTypeDef conf) {
    ROI(c->set.group, conf.roi_id);
    CHECK(conf.left_top_x <= conf.right_bottom_x && conf.right_bottom_x < W && conf.left_top_y <= conf.right_bottom_y && conf.right_bottom_y < HT);
    *roi = conf;
    c->alarm[c->set.group][conf.roi_id] = 0;
    return OK;
}
int HPS3D_GetROIConfById(H *h, u8 group, ROIConfTypeDef *conf) { ROI(group, conf->roi_id); *conf = *roi; return OK; }
int HPS3D_SetROIAlarmType(H *h, u8 group, u8 id, int type) {
    ROI(group, id);
    CHECK((unsigned)type <= 1);
    for (int t = 0; t < 3; t++) roi->alarm_type[t] = type;
    return OK;
}
int HPS3D_SetROIReferenceType(H *h, u8 group, u8 id, int type) {
    ROI(group, id);
    CHECK(type >= 1 && type <= 7);
    for (int t = 0; t < 3; t++) roi->ref_type[t] = type;
    return OK;
}
int HPS3D_SetROIThresholdEnable(H *h, int group, int t, u8 enable) {
    ROI(group, 0);
    CHECK((unsigned)t < 3 && enable <= 1);
    for (int r = 0; r < ROI_NUM; r++) roi[r].hysteresis_conf[t].enable = enable;
    return OK;
}
int HPS3D_SetROIThresholdConf(H *h, int group, int t, u16 threshold, HysteresisSingleConfTypeDef hy) {
    ROI(group, 0);
    CHECK((unsigned)t < 3 && hy.enable <= 1 && hy.positive <= 1);
    hy.threshold_id = t;
    for (int r = 0; r < ROI_NUM; r++) roi[r].pixel_number_threshold[t] = threshold, roi[r].hysteresis_conf[t] = hy;
    return OK;
}
int HPS3D_SetThreshold(H *h, u8 t, ROIConfTypeDef conf) {
    ROI(c->set.group, conf.roi_id);
    CHECK(t < 3);
    roi->hysteresis_conf[t] = conf.hysteresis_conf[t]; roi->ref_type[t] = conf.ref_type[t];
    roi->alarm_type[t] = conf.alarm_type[t]; roi->pixel_number_threshold[t] = conf.pixel_number_threshold[t];
    return OK;
}

/* ---- GPIO ---- */
int HPS3D_SetGPIOOut(H *h, GPIOOutConfTypeDef conf) {
    CAM;
    CHECK(conf.gpio >= 10 && conf.gpio <= 12 && (unsigned)conf.polarity <= 1 && (unsigned)conf.function <= 3);
    c->set.gpout[conf.gpio - 10] = conf;
    return OK;
}
int HPS3D_GetGPIOOutConf(H *h, GPIOOutConfTypeDef *conf) { CAM; CHECK(conf->gpio >= 10 && conf->gpio <= 12); *conf = c->set.gpout[conf->gpio - 10]; return OK; }
int HPS3D_SetGPIOIn(H *h, GPIOInConfTypeDef conf) {
    CAM;
    CHECK(conf.gpio >= 1 && conf.gpio <= 3 && (unsigned)conf.polarity <= 1 && (unsigned)conf.function <= 1);
    c->set.gpin[conf.gpio - 1] = conf;
    return OK;
}
int HPS3D_GetGPIOInConf(H *h, GPIOInConfTypeDef *conf) { CAM; CHECK(conf->gpio >= 1 && conf->gpio <= 3); *conf = c->set.gpin[conf->gpio - 1]; return OK; }
int HPS3D_SetSingleRoi(H *h, ROIConfTypeDef roi, GPIOOutConfTypeDef gpio) {
    int ret = HPS3D_SetROIRegion(h, roi);
    return ret == OK ? HPS3D_SetGPIOOut(h, gpio) : ret;
}

/* ---- observers ---- */
int HPS3D_AddObserver(ObserverFn fn, H *h, AsyncIObserver_t *o) {
    CHECK(fn && h && o);
    pthread_mutex_lock(&lock);
    int i = 0;
    while (i < OBSERVER_NUM && observers[i].fn) i++;
    if (i < OBSERVER_NUM) observers[i].fn = fn, observers[i].h = h, observers[i].o = o;
    pthread_mutex_unlock(&lock);
    CHECK(i < OBSERVER_NUM);
    return OK;
}
int HPS3D_RemoveObserver(AsyncIObserver_t *o) {
    int found = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < OBSERVER_NUM; i++)
        if (observers[i].fn && observers[i].o == o) observers[i].fn = 0, found = 1;
    pthread_mutex_unlock(&lock);
    CHECK(found);
    return OK;
}

/* ---- settings that are checked, kept and given back ---- */
#define SET(fn, type, field, ok) int fn(H *h, type v) { CAM; CHECK(ok); c->set.field = v; return OK; }
#define GET(fn, type, field) int fn(H *h, type *v) { CAM; *v = c->set.field; return OK; }
#define GLOBAL(set, get, type, var, ok) int set(type v) { CHECK(ok); var = v; return OK; } type get(void) { return var; }
SET(HPS3D_SetMultiCameraCode, u8, code, 1)
SET(HPS3D_SetDistanceOffset, short, offset, 1)
GET(HPS3D_GetDistanceOffset, short, offset)
SET(HPS3D_SetOpticalEnable, u8, optical, v <= 1)
SET(HPS3D_SetMountingAngleParamConf, MountingAngleParamTypeDef, mounting, v.enable <= 1)
GET(HPS3D_GetMountingParamConf, MountingAngleParamTypeDef, mounting)
SET(HPS3D_SelectROIGroup, u8, group, v < GROUPS)
GET(HPS3D_GetROIGroupID, u8, group)
SET(HPS3D_SetHDRMode, int, hdr.hdr_mode, (unsigned)v <= 3)
SET(HPS3D_SetHDRConfig, HDRConf, hdr, (unsigned)v.hdr_mode <= 3)
GET(HPS3D_GetHDRConfig, HDRConf, hdr)
SET(HPS3D_SetDistanceFilterType, int, filter.filter_type, (unsigned)v <= 1)
SET(HPS3D_SetSimpleKalman, DistanceFilterConfTypeDef, filter, (unsigned)v.filter_type <= 1)
GET(HPS3D_GetDistanceFilterConf, DistanceFilterConfTypeDef, filter)
SET(HPS3D_SetSmoothFilter, SmoothFilterConfTypeDef, smooth, (unsigned)v.type <= 2)
GET(HPS3D_GetSmoothFilterConf, SmoothFilterConfTypeDef, smooth)
SET(HPS3D_SetInterferenceDetectEn, u8, interference, v <= 1)
GLOBAL(HPS3D_SetDebugEnable, HPS3D_GetDebugEnable, u8, debug, v <= 1)
GLOBAL(HPS3D_SetMeasurePacketType, HPS3D_GetMeasurePacketType, int, measure_type, (unsigned)v <= 2)
GLOBAL(HPS3D_SetPointCloudEn, HPS3D_GetPointCloudEn, u8, cloud_enable, v <= 1)
GLOBAL(HPS3D_SetPointCloudMirrorType, HPS3D_GetPointCloudMirrorType, int, mirror, (unsigned)v <= 3)
GLOBAL(HPS3D_SetEdgeDetectionEnable, HPS3D_GetEdgeDetectionEnable, u8, edge_enable, v <= 1)
GLOBAL(HPS3D_SetEdgeDetectionValue, HPS3D_GetEdgeDetectionValue, int, edge_value, 1)

/* ---- profiles ---- */
int HPS3D_ProfileSaveToCurrent(H *h) { CAM; Profile *p = profile(c->name, 1); CHECK(p); p->set = c->set; p->has_set = 1; return OK; }
int HPS3D_ProfileClearCurrent(H *h) { CAM; Profile *p = profile(c->name, 0); if (p) p->has_set = 0; return OK; }
int HPS3D_ProfileRestoreFactory(H *h) { CAM; factory(&c->set); h->OutputPacketType = c->set.packet; return OK; }
int HPS3D_SaveTransportConf(H *h) { CAM; Profile *p = profile(c->name, 1); CHECK(p); p->tr = c->tr; p->has_tr = 1; return OK; }

/* ---- obstacles ---- */
ObstacleConfigTypedef HPS3D_GetObstacleConfigInit(void) { return obstacle_conf; }
int HPS3D_ObstacleConfigInit(ObstacleConfigTypedef conf) { CHECK(conf.vaild_min_dist < conf.vaild_max_dist); obstacle_conf = conf; return OK; }
void HPS3D_SetObstaclePixelNumberThreshold(int n) { pixel_threshold = n; }
int HPS3D_GetObstaclePixelNumberThreshold(void) { return pixel_threshold; }
void HPS3D_SetThresholdOffset(int offset) { threshold_offset = offset; }
int HPS3D_GetThresholdOffset(void) { return threshold_offset; }
int HPS3D_ObstacleAvoidance(H *h, MeasureDataTypeDef *md, AvoidanceTypeDef *a) {
    CHECK(md && a && md->point_cloud_data && md->point_cloud_data->point_data);
    PointCloudDataTypeDef *pc = md->point_cloud_data;
    int n = 0;
    for (int i = 0; i < pc->points; i++) {
        PerPointCloudDataTypeDef *p = &pc->point_data[i];
        n += p->z > 0 && p->z < a->distance && fabsf(p->x) <= a->width / 2.0f && fabsf(p->y) <= a->height / 2.0f;
    }
    a->alarm_status = a->enable && n >= a->pixel_threshold;
    return OK;
}
