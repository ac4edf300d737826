/*
 * Builds request packets without sending them. Each command method passes its command code and an
 * optional payload to getData. getData lays out a four-byte header followed by the payload and
 * fills in a one-byte additive checksum from Check_crc. The class holds no mutable state, and one
 * eagerly created instance is shared through getInstance.
 */
package com.galnelor.youmi.blebluetooth;

import com.clj.fastble.utils.BleLog;
import com.galnelor.youmi.module.helper.HexoUtils;
import com.galnelor.youmi.module.helper.LogUtils;

public class Communication {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static Communication INSTANCE = new Communication();

    private Communication() {
    }

    public static Communication getInstance() {
        return INSTANCE;
    }

    /**
     * Start byte written at index 0 of every packet. The checksum range begins at index 2, so this
     * byte is not part of it.
     */
    final int STX = 0x5A;
    /**
     * Byte offsets within the packet. getData writes the checksum at Crc_offset and starts the
     * checksum sum at Len_offset.
     */
    final public int Cmd_offset = 3;
    final public int Crc_offset = 1;
    final public int Len_offset = 2;
    final public int Data_offset = 4;
    /**
     * Header length, equal to Data_offset: getData copies the payload from this index, and a null
     * payload yields a packet of exactly this size.
     */
    final public int Constant_data_size = 4;  //固定包头长度


    /**
     * 设置时间
     */

    public static final int CMD_Set_Time = 1;

    /**
     * The payload is passed through unchanged; its length and contents are not checked here, and a
     * null payload gives a header-only packet.
     */
    public byte[] Settime(byte[] bd) {
        return getData((byte) CMD_Set_Time, bd);
    }

    /**
     * 拍照
     */

    public static final int CMD_Photo = 2;

    public byte[] Photo(byte[] bd) {
        return getData((byte) CMD_Photo, bd);
    }

    /**
     * 读设备电量
     */

    public static final int CMD_Read_Power = 3;

    /**
     * With no payload the result is the header alone: [0x5A, 0x07, 0x04, 0x03], where the checksum
     * is length 4 plus command 3.
     */
    public byte[] ReadPower() {
        return getData((byte) CMD_Read_Power, null);
    }

    /**
     * 屏幕亮度
     */

    public static final int CMD_Screen_Bright = 4;

    public byte[] ScreenBright(byte[] bd) {
        return getData((byte) CMD_Screen_Bright, bd);
    }

    /**
     * 重启设备
     */

    public static final int CMD_Reboot = 5;

    public byte[] Reboot() {
        return getData((byte) CMD_Reboot, null);
    }

    /**
     * 设置防丢器
     */

    public static final int CMD_Anti_Lost = 6;

    public byte[] AntiLost(byte[] bd) {
        return getData((byte) CMD_Anti_Lost, bd);
    }

    /**
     * 设置格式
     */

    public static final int CMD_Set_Format = 7;

    public byte[] SetFormat(byte[] bd) {
        return getData((byte) CMD_Set_Format, bd);
    }

    /**
     * 绑定通知
     */

    public static final int CMD_Binding_Inform = 8;

    public byte[] BindingInform() {
        return getData((byte) CMD_Binding_Inform, null);
    }

    /**
     * 实时心率开关
     */

    public static final int CMD_Switch_Heartrate = 9;

    /**
     * A one-byte payload {0x01} gives the five-byte packet [0x5A, 0x0F, 0x05, 0x09, 0x01], with a
     * checksum of 5 + 9 + 1 = 15.
     */
    public byte[] SwitchHeartrate(byte[] bd) {
        return getData((byte) CMD_Switch_Heartrate, bd);
    }

    /**
     * 设置天气
     */

    public static final int CMD_Set_Weather = 10;

    public byte[] SetWeather(byte[] bd) {
        return getData((byte) CMD_Set_Weather, bd);
    }

    /**
     * 电话
     */

    public static final int CMD_Phone = 11;

    public byte[] Phone(byte[] bd) {
        return getData((byte) CMD_Phone, bd);
    }

    /**
     * 音乐控制
     */

    public static final int CMD_Music = 12;

    public byte[] Music(byte[] bd) {
        return getData((byte) CMD_Music, bd);
    }

    /**
     * 信息板
     */

    public static final int CMD_Information_Board = 13;

    public byte[] InformationBoard(byte[] bd) {

        return getData((byte) CMD_Information_Board, bd);
    }

    /**
     * 目标参数
     */

    public static final int CMD_Target_Parameter = 14;

    public byte[] TargetParameter(byte[] bd) {
        return getData((byte) CMD_Target_Parameter, bd);

    }

    /**
     * 设置闹钟
     */

    public static final int CMD_Set_Alarm_Clock = 15;

    public byte[] SetAlarmClock(byte[] bd) {
        return getData((byte) CMD_Set_Alarm_Clock, bd);
    }

    /**
     * 读取闹钟
     */

    public static final int CMD_Read_Alarm_Clock = 16;

    public byte[] ReadAlarmClock() {
        return getData((byte) CMD_Read_Alarm_Clock, null);
    }

    /**
     * 设置ANCS开关
     */

    public static final int CMD_Set_ANCS_Switch = 17;

    public byte[] SetANCSSwitch(byte[] bd) {
        return getData((byte) CMD_Set_ANCS_Switch, bd);
    }

    /**
     * 寻找下位机
     */

    public static final int CMD_Find_Lowercrew = 18;

    public byte[] FindLowercrew() {
        return getData((byte) CMD_Find_Lowercrew, null);
    }

    /**
     * 恢复出厂设置
     */

    public static final int CMD_Restore_Factory_Setting = 19;

    public byte[] RestoreFactorySetting() {
        return getData((byte) CMD_Restore_Factory_Setting, null);
    }

    /**
     * 测量开关
     */

    public static final int CMD_Switch_Measurements = 20;

    public byte[] SwitchMeasurements(byte[] bd) {
        return getData((byte) CMD_Switch_Measurements, bd);
    }

    /**
     * 勿扰模式设置
     */

    public static final int CMD_DND_Mode = 21;

    public byte[] DNDMode(byte[] bd) {
        return getData((byte) CMD_DND_Mode, bd);
    }

    /**
     * 实时获取数据
     */

    public static final int CMD_Get_Realtime_Data = 22;

    public byte[] GetRealtimeData() {
        return getData((byte) CMD_Get_Realtime_Data, null);
    }

    /**
     * 获取一天运动数据
     */

    public static final int CMD_Get_OneDay_SportData = 23;

    public byte[] GetOneDaySportData(byte[] bd) {
        return getData((byte) CMD_Get_OneDay_SportData, bd);
    }

    /**
     * 获取运动数据
     */

    public static final int CMD_Get_Exercise_Data = 24;

    public byte[] GetExerciseData(byte[] bd) {
        return getData((byte) CMD_Get_Exercise_Data, bd);
    }

    /**
     * 获取定时心率
     */

    public static final int CMD_Get_Timing_Heartrate = 25;

    public byte[] GetTimingHeartrate(byte[] bd) {
        return getData((byte) CMD_Get_Timing_Heartrate, bd);
    }

    /**
     * 获取一天睡眠数据
     */

    public static final int CMD_Get_OneDay_Sleep_Data = 26;

    public byte[] GetOneDaySleepData(byte[] bd) {
        return getData((byte) CMD_Get_OneDay_Sleep_Data, bd);
    }

    /**
     * 数据重发
     */

    public static final int CMD_Send_Again = 27;

    public byte[] SendAgain() {
        return getData((byte) CMD_Send_Again, null);
    }

    /**
     * 来电提醒
     */
    public static final int CMD_Call_Reminder = 28;

    public byte[] CallReminder() {
        return getData((byte) CMD_Call_Reminder, null);
    }

    /**
     * 获取蓝牙MAC
     */

    public static final int CMD_GetBT_MAC = 29;

    public byte[] GetBTMAC() {
        return getData((byte) CMD_GetBT_MAC, null);
    }

    /**
     * 获取蓝牙名称
     */
    public static final int CMD_GetBT_Name = 30;

    public byte[] GetBTName() {
        return getData((byte) CMD_GetBT_Name, null);
    }

    /**
     * 获取一小时数据
     */
    public static final int CMD_GetOneHour_Data = 31;

    public byte[] GetOneHourData(byte[] bd) {
        return getData((byte) CMD_GetOneHour_Data, bd);
    }

    /**
     * 获取设备类型
     */

    public static final int CMD_GetDev_Model = 32;

    public byte[] GetDevModel() {
        return getData((byte) CMD_GetDev_Model, null);
    }

    /**
     * 运动类型切换
     */
    public static final int CMD_Motionpatterns_Change = 33;

    public byte[] MotionpatternsChange(byte[] bd) {
        return getData((byte) CMD_Motionpatterns_Change, bd);
    }

    /**
     * 设置页数据
     */

    public static final int CMD_SettingPage_Data = 34;

    public byte[] SettingPageData(byte[] bd) {
        return getData((byte) CMD_SettingPage_Data, bd);
    }


    /**
     * 运动页数据
     */

    public static final int CMD_SportsPage_Data = 35;

    public byte[] SportsPageData() {
        return getData((byte) CMD_SportsPage_Data, null);
    }

    /**
     * 运动数据同步
     */
    public static final int CMD_Sports_Data_Synchro = 36;

    public byte[] SportsPageDataSynchro(byte[] bd) {
        return getData((byte) CMD_Sports_Data_Synchro, bd);
    }

    /**
     * 手环推送信息开关
     */
    public static final int CMD_Push_Notice_To_Ble = 39;

    /**
     * Command codes are declared out of numeric order around here, with 39 before 37 and 38; each
     * method sends the code it names, whatever the order.
     */
    public byte[] pushNotice2Ble(byte[] bd) {
        return getData((byte) CMD_Push_Notice_To_Ble, bd);
    }

    /**
     * 手环运动开始
     */

    public static final int CMD_Sports_Start_Up = 37;

    public byte[] SportsPageStartUp(byte[] bd) {

        return getData((byte) CMD_Sports_Start_Up, bd);
    }

    /**
     * 手环心率参数
     */
    public static final int CMD_High_Heart_Rate = 38;

    public byte[] heartRateRelate(byte[] bd) {
        return getData((byte) CMD_High_Heart_Rate, bd);
    }

    public static final int CMD_Push_Message = 41;

    public static final int CMD_ERROR = 0x80; //错误码


    /**
     * Packet layout: index 0 is the start byte, 1 the checksum, 2 the total length, 3 the command
     * and 4 onward the payload. Callers always get a newly allocated array.
     */
    private byte[] getData(byte cmd, byte[] bd) {

        // Only commands that carry a payload are logged here; header-only commands skip this line.
        if (bd != null) {
            BleLog.w(" 写入的指令: cmd = " + cmd + ", bd = [ " + HexoUtils.bytesToHexString(bd, 0, bd.length) + " ]");
        }

        // The length counts the header as well as the payload, so a three-byte payload gives 7.
        int dataLength = Constant_data_size + ((bd == null) ? 0 : bd.length);
        byte[] request_packet;
        request_packet = new byte[dataLength];
        request_packet[0] = (byte) STX; //包头
        request_packet[3] = cmd;  //命令
        // Cast to one byte, so totals above 255 wrap; a 300-byte packet would store 44.
        request_packet[2] = (byte) dataLength; //长度
        for (int i = 0; i < ((bd == null) ? 0 : bd.length); i++) {
            request_packet[i + Constant_data_size] = bd[i]; //内容
        }
        // This runs last because the sum needs the length, command and payload already in place;
        // index 1 is outside the summed range, so the checksum slot does not feed into itself.
        request_packet[Crc_offset] = Check_crc(request_packet, Len_offset, dataLength); //校验码
        LogUtils.getInstance().d(" --------------------- 发送 sendbd " + request_packet + " --- len --- " + dataLength);
        return request_packet;
    }


    /**
     * Adds bytes from start, inclusive, to end, exclusive, and keeps the low 8 bits, returning 0
     * if start is not below end. Java bytes are signed, but the truncated sum still equals the
     * unsigned sum mod 256: 0xF0 + 0x20 adds -16 + 32 = 16, which is 0x10.
     */
    public byte Check_crc(byte[] Senddata, int start, int end) {
        int sum = 0;
        while (start < end) {
            sum += Senddata[start++];
        }
        return (byte) sum;
    }


}
