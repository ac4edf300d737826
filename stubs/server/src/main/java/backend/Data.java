// Stand-in for the app's backend: its fixed tables (dictionary, health cards, medals, hot questions,
// app versions, nickname parts, and the small weather table standing in for the weather service).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Data {

    static final JSONObject T = JSON.parseObject("""
        {
          "dictionary": [
            {"type": 2, "code": "201", "value": "亲友"},
            {"type": 2, "code": "202", "value": "同事"},
            {"type": 2, "code": "203", "value": "同学"},
            {"type": 2, "code": "204", "value": "运动爱好"},
            {"type": 3, "code": "301", "value": "按活动期间累计步数排名"},
            {"type": 4, "code": "401", "value": "健步走"},
            {"type": 4, "code": "402", "value": "跑步"},
            {"type": 4, "code": "403", "value": "骑行"},
            {"type": 10, "code": "901", "value": "用户协议\\n\\n一、本应用为手环配套应用，提供运动、健康数据的记录与展示。\\n二、用户应妥善保管账号，不得利用本应用从事违法活动。\\n三、运动与健康数据仅供参考，不作为医疗诊断依据。"},
            {"type": 10, "code": "902", "value": "隐私政策\\n\\n一、我们收集您主动提供的个人资料及手环同步的运动、睡眠、心率等数据，仅用于向您展示与统计。\\n二、未经您同意，我们不会向第三方提供您的个人信息。\\n三、您可以随时修改个人资料或退出登录。"}
          ],
          "cards": [
            {"cardCode": "1", "cardValue": "运动记录"},
            {"cardCode": "2", "cardValue": "心率"},
            {"cardCode": "3", "cardValue": "血压"},
            {"cardCode": "4", "cardValue": "睡眠"},
            {"cardCode": "5", "cardValue": "血氧"}
          ],
          "medals": [
            {"name": "达标1天", "goalDays": 1},
            {"name": "达标3个月", "goalDays": 90},
            {"name": "达标7个月", "goalDays": 210},
            {"name": "达标14天", "goalDays": 14},
            {"name": "达标1个月", "goalDays": 30},
            {"name": "达标2个月", "goalDays": 60},
            {"name": "新人报到", "profile": true},
            {"name": "跑步达人", "sportType": 2},
            {"name": "骑行达人", "sportType": 3},
            {"name": "达标3天", "goalDays": 3},
            {"name": "达标7天", "goalDays": 7},
            {"name": "达标21天", "goalDays": 21}
          ],
          "hotQuestions": [
            {"id": 1, "question": "手环搜索不到怎么办？", "answer": "请确认手环电量充足、手机蓝牙与定位已打开，并让手环靠近手机后重新搜索。"},
            {"id": 2, "question": "步数为什么和手机上的不一致？", "answer": "步数以手环记录为准，同步后会按小时上传，请在首页下拉刷新。"},
            {"id": 3, "question": "如何设置运动目标？", "answer": "在“我的-目标设置”中选择目标步数，保存后会同步到手环。"},
            {"id": 4, "question": "收不到消息提醒怎么办？", "answer": "请在“设备-权限设置”中打开通知使用权，并在“消息提醒”中打开对应开关。"},
            {"id": 5, "question": "如何加入群组？", "answer": "扫描群组二维码即可加入，也可以由群成员在群资料中邀请您。"}
          ],
          "versions": [
            {"versionCode": 1, "versionName": "1.0.0"},
            {"versionCode": 2, "versionName": "1.1.0", "description": "修复已知问题，提升同步稳定性"}
          ],
          "nickAdjectives": ["快乐的", "勇敢的", "安静的", "阳光的", "活力", "奔跑的", "悠闲的", "坚持的"],
          "nickNouns": ["小鹿", "海豚", "猎豹", "白鸽", "熊猫", "骑士", "旅人", "松鼠"],
          "weather": {
            "北京": [["晴", "晴", "12", "-2", "30"], ["多云", "晴", "10", "-3", "35"], ["晴", "多云", "13", "0", "28"], ["小雪", "阴", "2", "-5", "60"]],
            "上海": [["多云", "小雨", "16", "9", "70"], ["小雨", "中雨", "14", "10", "85"], ["阴", "多云", "15", "8", "75"], ["晴", "晴", "18", "9", "60"]],
            "广州": [["多云", "多云", "26", "19", "72"], ["雷阵雨", "阵雨", "27", "21", "88"], ["阵雨", "多云", "25", "20", "80"], ["晴", "晴", "28", "20", "65"]],
            "深圳": [["晴", "多云", "27", "20", "70"], ["多云", "阵雨", "26", "21", "82"], ["雷阵雨", "雷阵雨", "25", "21", "90"], ["多云", "晴", "27", "20", "72"]],
            "杭州": [["阴", "小雨", "15", "8", "78"], ["小雨", "小雨", "13", "8", "88"], ["多云", "晴", "17", "7", "65"], ["晴", "晴", "19", "8", "58"]],
            "成都": [["雾", "阴", "14", "9", "85"], ["阴", "多云", "15", "10", "80"], ["多云", "小雨", "16", "10", "82"], ["小雨", "阴", "13", "9", "90"]],
            "*": [["晴", "多云", "22", "14", "55"], ["多云", "多云", "21", "13", "60"], ["阴", "小雨", "19", "13", "75"], ["小雨", "晴", "20", "12", "70"]]
          }
        }
        """);

    static JSONArray array(String key) {
        return T.getJSONArray(key);
    }

    private Data() {
    }
}
