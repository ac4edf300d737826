/*
 * Holds the integer codes that name EventBus messages, each a public static final int in the
 * nested EventCode class, so a sender and a receiver can compare one shared number instead of a
 * string. The values are not consecutive: the shown codes run 0–4, then 9, then 16–25, 32–41 and
 * 48–52, with gaps between the blocks. Every shown value is distinct, and a receiver that switches
 * on the code relies on that. A new code should therefore be checked against all existing values
 * before it is added, because a repeated number would make two different events indistinguishable.
 * Because the fields are compile-time constants, code that reads them gets the numbers copied in
 * when it is compiled, so changing a value here only takes effect once that code is recompiled.
 */
package com.hjq.base.eventbus;

/**
 * EventBus 事件消息
 */
public class C {
    /**
     * 封装的消息事件
     */
    public static final class EventCode {
        /**
         * 服务端身份验证过期
         */
        public static final int token_valid = 0;
        /**
         * 状态界面消息 init（刷新界面显示信息）
         */
        public static final int fragment_status = 1;
        /**
         * 首页切换进入设备界面要求更新界面显示
         */
        public static final int fragment_device = 2;
        /**
         * Value 3 follows fragment_device's 2 and is a separate code. A receiver can therefore
         * tell a plain switch into the device screen apart from a request to refresh only that
         * screen's display.
         */
        public static final int fragment_device_update_ui = 3;
        /**
         * 通知health更新界面
         */
        public static final int fragment_healthy = 4;
        /**
         * 添加设备界面关闭
         * 该界面初始化ble连接操作任务可能持续很久，需等待该界面初始化完毕才能继续动作，否则会出现资源竞争导致ble连接出错
         */
        public static final int adddevice_finish = 9;
        /**
         * 通知通知栏添加消息
         */
        public static final int notice_msg_add = 16;
        /**
         * Value 17 pairs with notice_msg_add's 16, so adding and removing a notification-bar
         * message use adjacent but distinct codes. A handler must test for each of them on its
         * own.
         */
        public static final int notice_msg_remove = 17;
        /**
         * 刷新闹钟
         */
        public static final int refrsh_alarm_info = 18;
        /**
         * 通知刷新心率信息
         */
        public static final int heart_rate_info = 19;
        /**
         * 刷新体温测量、血压测量页面的电池信息
         */
        public static final int measure_power = 20;
        /**
         * 显示电量信息
         */
        public static final int show_power_info = 21;

        /**
         * 运动数据队列有数据，发送消息到UI更新运动信息
         */
        public static final int update_sprot_data_info = 22;
        /**
         * 蓝牙打开了
         */
        public static final int blue_state_on = 23;
        /**
         * 蓝牙关闭了
         */
        public static final int blue_state_off = 24;
        /**
         * ble蓝牙连接状态改变
         * 连接
         */
        public static final int ble_connect_state_on = 25;

        /**
         * ble蓝牙连接状态改变
         * 断开
         */
        public static final int ble_connect_state_off = 32;
        /**
         * 载入端运动模式获取成功，启动MeasurePower计算运动消耗功率
         */
        public static final int sport_mode_info = 33;

        /**
         * 运动中，蓝牙连接状态
         */
        public static final int sport_ble_connect_state = 34;

        /**
         * 运动结束
         */
        public static final int sport_volley_end = 35;
        /**
         * 运动结束语音播放
         */
        public static final int sport_running_end = 36;
        /**
         * 耐力测试，5s心率采样计算结果显示
         */
        public static final int sport_volley_result_end = 37;
        /**
         * 耐力测试，当前心率信息回显
         */
        public static final int sport_volley_heart_info = 38;
        /**
         * 呼吸心率检测中，连续测量按钮开启时会取消定时器任务
         */
        public static final int close_continue_measurement = 39;
        /**
         * 发送装备拍照指令
         */
        public static final int camera_take_photo = 40;

        /**
         * 发送装备拍照取消指令
         */
        public static final int camera_take_photo_cancel = 41;

        /**
         * 开启摄像头界面 初始开启
         */
        public static final int camera_activity_open = 48;
        /**
         * 开启摄像头界面 拍照时关闭
         */
        public static final int camera_activity_close =49;
        /**
         * 新型gps模式 无线传输摄像头照片一般不使用，为了复用takephoto接口，保存文件时调用不同接口保存图片
         */
        public static final int camera_type_one = 50;
        /**
         * OTG模式 有线传输摄像头照片一般不使用，为了复用takephoto接口，保存文件时调用不同接口保存图片
         */
        public static final int camera_type_two = 51;
        /**
         * 高清稳定传输 复用other3通道，获取otg获取实时视频流，方便摄像头指纹定位
         */
        public static final int camera_type_third = 52;


    }
}
