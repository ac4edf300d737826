// Stand-in for the app's backend: the stored state (users, tokens, groups, activities, uploads),
// kept in memory and, when a data directory is given, saved as one JSON file there.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public Map<String, Integer> seq = new HashMap<>();
    public Map<Integer, User> users = new LinkedHashMap<>();
    public Map<String, Integer> accounts = new HashMap<>();
    public Map<String, Integer> tokens = new HashMap<>();
    public Map<Integer, Group> groups = new LinkedHashMap<>();
    public Map<Integer, Activity> activities = new LinkedHashMap<>();
    public Map<String, Upload> files = new HashMap<>();
    public List<Map<String, Object>> feedback = new ArrayList<>();
    /** Praise on the ranking of a user and the people they follow (group -1): "praiser:praised". */
    public Set<String> topPraises = new LinkedHashSet<>();

    public static class User {
        public int id;
        public String account = "";
        public String nickname = "";
        public String imageUrl = "";
        public String birthday = "";
        public int sex;
        public int stature;
        public int weight;
        public int sportsGoal;
        public boolean firstFlag = true;
        public String createTime;
        public List<String> cards = new ArrayList<>();
        public Set<Integer> follows = new LinkedHashSet<>();
        public Map<Integer, String> medals = new HashMap<>();
        public List<Message> messages = new ArrayList<>();
        /** "yyyy-MM-dd#hour" (hour 1..24) -> {steps, distance, calories} */
        public Map<String, double[]> steps = new HashMap<>();
        /** upload date -> that day's sleep segments */
        public Map<String, List<Map<String, Object>>> sleep = new HashMap<>();
        public List<Map<String, Object>> sports = new ArrayList<>();
    }

    public static class Message {
        public int id;
        public int type;
        public String content;
        public boolean readFlag;
        public String createTime;
    }

    public static class Group {
        public int id;
        public int ownerId;
        public String name;
        public String intro = "";
        public String imageUrl = "";
        public String typeCode;
        /** member id -> nickname in this group, in joining order */
        public Map<Integer, String> members = new LinkedHashMap<>();
        /** "praiser:praised" */
        public Set<String> praises = new LinkedHashSet<>();
    }

    public static class Activity {
        public int id;
        public int groupId;
        public String name;
        public String intro = "";
        public String imageUrl = "";
        public String beginDate;
        public String endDate;
        public String ruleCode;
        public String typeCode;
        public int upperLimit;
        public Set<String> praises = new LinkedHashSet<>();
    }

    public static class Upload {
        public String contentType;
        public byte[] data;
    }

    private transient File file;

    int next(String kind) {
        int n = seq.getOrDefault(kind, 0) + 1;
        seq.put(kind, n);
        return n;
    }

    /** Reads the saved state from dir/state.json (if there) and saves to it from then on. */
    static Store open(File dir) throws IOException {
        Store s = new Store();
        if (dir != null) {
            File f = new File(dir, "state.json");
            if (f.isFile()) {
                s = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Store.class);
            }
            dir.mkdirs();
            s.file = f;
        }
        return s;
    }

    void save() throws IOException {
        if (file != null) {
            Files.write(file.toPath(), JSON.toJSONBytes(this, SerializerFeature.DisableCircularReferenceDetect));
        }
    }
}
