// Backend replacement (a stand-in for the PHP server): the in-memory store and the work behind each address.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Every address served, with its required parameters (comma list). */
    private static final Map<String, String> REQUIRED = new HashMap<>();
    /** Addresses whose "data" is an object rather than an array. */
    private static final Set<String> OBJECT_DATA = Set.of("login.php", "sign_up.php", "forget-password.php",
            "my_profile.php", "edit_profile.php", "profile_image.php", "aminity_list.php");

    static {
        String[][] required = {
                {"sign_up.php", "name,mobile,password"}, {"login.php", "mobile,password"},
                {"forget-password.php", "mobile"}, {"my_profile.php", "user_id"},
                {"edit_profile.php", "user_id,name,email,mobile"}, {"profile_image.php", "user_id,image"},
                {"reset_password.php", "user_id,old_password,new_password"},
                {"nearby-institute_list_api.php", "city"}, {"batches_list_api.php", "tbl_coaching_id"},
                {"add_to_favorite_api.php", "user_id,coaching_id"}, {"favorite_list_api.php", "user_id"},
                {"remove_from_favorite_list_api.php", "tbl_favorite_coaching_id"},
                {"batch_details_api.php", "tbl_batches_id"}, {"aminity_list.php", "tbl_coaching_id"},
                {"image_gallery_api.php", "tbl_coaching_id"}, {"vedio_link_api.php", "tbl_coaching_id"},
                {"request_demo_api.php", "user_id,tbl_batches_id,name,mobile"},
                {"checked_batch_demo_api.php", "user_id,tbl_batches_id"},
                {"checked_batched_applied_api.php", "user_id,tbl_batches_id"},
                {"job_list_api.php", "pincode"}, {"view_job_details_api.php", "tbl_jobs_id"},
                {"state_wise_job_api.php", "state"}, {"applied_job_api.php", "user_id,tbl_jobs_id,mobile"},
                {"user_job_appled_list_api.php", "user_id"}, {"cheked_applied_job_api.php", "user_id,tbl_jobs_id"},
                {"special_batch_list_api.php", "tbl_coaching_id"},
                {"partial_payment_api.php", "user_id,tbl_applied_batches_id,transection_id"},
                {"class_list_api.php", ""}, {"stream_list_api.php", ""}, {"subject_list_api.php", ""},
                {"board_list.php", ""}, {"search_batch_list_api.php", ""}, {"state_wise_instituete_api.php", "state"},
                {"applied_batche_api.php", "user_id,batch_id,selected_class"}, {"applied_batch_list_api.php", "user_id"},
                {"special_batchlist_api.php", ""}, {"search_special_course_api.php", ""},
                {"tuicent_name_api.php", ""}, {"feedback_api.php", "user_id,coaching_id,complaint_type,message"},
                {"certificate_list_api.php", "user_id"}, {"other_certificate_api.php", "user_id"},
                {"important_notification_api.php", "user_id"},
                {"become_partner_api.php", "user_id,name,mobile,coaching_center_name"},
                {"billing_list_api.php", "user_id"}, {"view_payment_details_api.php", "tbl_applied_batches_id"},
                {"contact_us_api.php", ""}, {"city_api.php", ""}, {"search_api.php", ""},
                {"vacancy_by_self_api.php", "user_id,name,mobile,qualification"},
                {"batch_request_list.php", "user_id"}, {"notification_api.php", ""},
                {"notification_read_api.php", "tbl_important_notification_id"}};
        for (String[] r : required) REQUIRED.put(r[0], r[1]);
    }

    private final String imageBase;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private Map<String, String> p;

    Store(String imageBase) {
        this.imageBase = imageBase;
        load();
    }

    synchronized void load() {
        tables.clear();
        uploads.clear();
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                List<Map<String, String>> rows = rows(table.getKey());
                for (JsonElement element : table.getValue().getAsJsonArray()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> field : ((JsonObject) element).entrySet()) {
                        row.put(field.getKey(), field.getValue().getAsString());
                    }
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** Answers one address; null when the address is unknown. */
    synchronized Map<String, Object> handle(String file, Map<String, String> params) {
        String required = REQUIRED.get(file);
        if (required == null) return null;
        p = params;
        for (String name : required.split(",")) {
            if (!name.isEmpty() && get(name).isEmpty()) return fail(file, "Missing parameter: " + name);
        }
        switch (file) {
            case "sign_up.php": return signUp();
            case "login.php": return login();
            case "forget-password.php": return forgotPassword();
            case "my_profile.php": return profile();
            case "edit_profile.php": return editProfile();
            case "profile_image.php": return profileImage();
            case "reset_password.php": return resetPassword();
            case "nearby-institute_list_api.php": return nearbyInstitutes();
            case "batches_list_api.php": return batches("no");
            case "special_batch_list_api.php": return batches("yes");
            case "add_to_favorite_api.php": return addFavourite();
            case "favorite_list_api.php": return favourites();
            case "remove_from_favorite_list_api.php": return removeFavourite();
            case "batch_details_api.php": return batchDetails();
            case "aminity_list.php": return amenities();
            case "image_gallery_api.php": return images();
            case "vedio_link_api.php": return videos();
            case "request_demo_api.php": return requestDemo();
            case "checked_batch_demo_api.php": return checkDemo();
            case "checked_batched_applied_api.php": return checkJoined();
            case "batch_request_list.php": return demoList();
            case "job_list_api.php": return jobsByPincode();
            case "view_job_details_api.php": return jobDetails();
            case "state_wise_job_api.php": return jobsByCity();
            case "applied_job_api.php": return applyJob();
            case "user_job_appled_list_api.php": return appliedJobs();
            case "cheked_applied_job_api.php": return checkApplied();
            case "class_list_api.php": return names("classes", "tbl_admin_class_id");
            case "stream_list_api.php": return names("streams", "tbl_stream_subject_admin_id");
            case "subject_list_api.php": return names("subjects", "tbl_subject_admin_id");
            case "board_list.php": return names("boards", "tbl_admin_board_id");
            case "tuicent_name_api.php": return names("institutes", "tbl_coaching_id");
            case "city_api.php": return cities();
            case "contact_us_api.php": return contact();
            case "search_batch_list_api.php": return searchBatches();
            case "search_api.php": return searchKeywords();
            case "state_wise_instituete_api.php": return institutesOfCity();
            case "special_batchlist_api.php": return specialCourses();
            case "search_special_course_api.php": return searchSpecialCourses();
            case "applied_batche_api.php": return joinBatch();
            case "applied_batch_list_api.php": return list(appliedOf(get("user_id")), "Joined batches", "No batch joined yet");
            case "billing_list_api.php": return list(appliedOf(get("user_id")), "Bills", "No bills found");
            case "view_payment_details_api.php": return paymentDetails();
            case "partial_payment_api.php": return partialPayment();
            case "certificate_list_api.php": return certificates();
            case "other_certificate_api.php": return otherCertificates();
            case "notification_api.php": return notifications();
            case "important_notification_api.php": return importantNotifications();
            case "notification_read_api.php": return notificationSeen();
            case "feedback_api.php": return save("feedback", "Thank you, your issue has been reported",
                    "user_id", "coaching_id", "complaint_type", "message", "feedback");
            case "become_partner_api.php": return save("partners", "Thank you, our team will contact you soon",
                    "user_id", "name", "mobile", "email", "coaching_center_name", "address", "remark", "city", "state", "pincode", "country");
            case "vacancy_by_self_api.php": return save("vacancies", "Your profile has been posted",
                    "user_id", "name", "mobile", "email", "address", "qualification", "teaching_exp", "teaching_details", "remark");
            default: return null;
        }
    }

    // ---- users

    private Map<String, Object> signUp() {
        if (first("users", "mobile", get("mobile")) != null) return fail("sign_up.php", "Mobile number already registered");
        Map<String, String> user = insert("users", row("name", get("name"), "email", get("email"), "mobile", get("mobile"),
                "password", get("password"), "login_type", get("login_type").isEmpty() ? "Student" : get("login_type"),
                "image", "", "firebase_token", get("firbase_token")));
        return ok("Registered successfully", userView(user, false));
    }

    private Map<String, Object> login() {
        Map<String, String> user = first("users", "mobile", get("mobile"));
        if (user == null) return fail("login.php", "Mobile number is not registered");
        if (!user.get("password").equals(get("password"))) return fail("login.php", "Wrong password");
        if (!get("firbase_token").isEmpty()) user.put("firebase_token", get("firbase_token"));
        return ok("Login successfully", userView(user, false));
    }

    private Map<String, Object> forgotPassword() {
        Map<String, String> user = first("users", "mobile", get("mobile"));
        if (user == null) return fail("forget-password.php", "Mobile number is not registered");
        return ok("Password sent on your email", row("email", user.get("email")));
    }

    private Map<String, Object> profile() {
        Map<String, String> user = byId("users", get("user_id"));
        return user == null ? fail("my_profile.php", "User not found") : ok("Profile", userView(user, true));
    }

    private Map<String, Object> editProfile() {
        Map<String, String> user = byId("users", get("user_id"));
        if (user == null) return fail("edit_profile.php", "User not found");
        Map<String, String> other = first("users", "mobile", get("mobile"));
        if (other != null && other != user) return fail("edit_profile.php", "Mobile number already registered");
        user.put("name", get("name"));
        user.put("email", get("email"));
        user.put("mobile", get("mobile"));
        return ok("Profile updated", userView(user, true));
    }

    private Map<String, Object> profileImage() {
        Map<String, String> user = byId("users", get("user_id"));
        if (user == null) return fail("profile_image.php", "User not found");
        String text = get("image").replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text.substring(text.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (BackendServer.imageType(bytes) == null) return fail("profile_image.php", "Image must be a PNG or JPEG");
        String name = "profile_" + user.get("id") + "_" + (uploads.size() + 1);
        uploads.put(name, bytes);
        user.put("image", name);
        return ok("Profile image updated", row("image", image(name)));
    }

    private Map<String, Object> resetPassword() {
        Map<String, String> user = byId("users", get("user_id"));
        if (user == null) return fail("reset_password.php", "User not found");
        if (!user.get("password").equals(get("old_password"))) return fail("reset_password.php", "Old password is wrong");
        user.put("password", get("new_password"));
        return ok("Password changed", new ArrayList<>());
    }

    private Map<String, String> userView(Map<String, String> user, boolean withImage) {
        Map<String, String> view = row("user_id", user.get("id"), "name", user.get("name"), "email", user.get("email"),
                "mobile", user.get("mobile"), "login_type", user.get("login_type"));
        if (withImage) view.put("image", image(user.get("image")));
        return view;
    }

    // ---- institutes, batches and what hangs on them

    private Map<String, Object> nearbyInstitutes() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> institute : rows("institutes")) {
            boolean here = institute.get("city").equalsIgnoreCase(get("city"))
                    || institute.get("address").toLowerCase().contains(get("city").toLowerCase());
            if (!here) continue;
            Map<String, String> view = instituteView(institute);
            Map<String, String> favourite = favourite(get("user_id"), institute.get("id"));
            view.put("favourite_message", favourite == null ? "NO" : "YES");
            view.put("tbl_favorite_coaching_id", favourite == null ? "" : favourite.get("id"));
            out.add(view);
        }
        return list(out, "Nearby institutes", "No nearby institutes found");
    }

    private Map<String, Object> institutesOfCity() {
        boolean special = get("special_course").equalsIgnoreCase("yes");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> institute : rows("institutes")) {
            Map<String, String> view = instituteView(institute);
            boolean here = view.get("city").equalsIgnoreCase(get("state")) || view.get("state").equalsIgnoreCase(get("state"));
            boolean hasSpecial = false;
            for (Map<String, String> batch : where("batches", "coaching_id", institute.get("id"))) {
                hasSpecial |= batch.get("special").equals("yes");
            }
            if (here && (!special || hasSpecial)) out.add(view);
        }
        return list(out, "Institutes", "No institutes found");
    }

    private Map<String, Object> batches(String special) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> batch : where("batches", "coaching_id", get("tbl_coaching_id"))) {
            if (batch.get("special").equals(special)) out.add(batchView(batch));
        }
        return list(out, "Batches", "No batches found");
    }

    private Map<String, Object> batchDetails() {
        Map<String, String> batch = byId("batches", get("tbl_batches_id"));
        if (batch == null) return fail("batch_details_api.php", "Batch not found");
        Map<String, String> institute = byId("institutes", batch.get("coaching_id"));
        Map<String, Object> view = new LinkedHashMap<>(batchView(batch));
        view.put("address", fullAddress(institute));
        view.put("lat", institute.get("latitude"));
        view.put("long", institute.get("longitude"));
        view.put("contact_no", institute.get("contact_no"));
        view.put("monthly_fee_avl", batch.get("monthly"));
        view.put("board_name", batch.get("board"));
        view.put("class", batch.get("class"));
        view.put("open_days", batch.get("open_days"));
        List<Map<String, String>> teachers = new ArrayList<>();
        for (String id : split(batch.get("teachers"))) {
            Map<String, String> teacher = byId("teachers", id);
            if (teacher != null) {
                teachers.add(row("tbl_teacher_id", id, "name", teacher.get("name"),
                        "qualification", teacher.get("qualification"), "image", image(teacher.get("image"))));
            }
        }
        view.put("teacher_list", teachers);
        return ok("Batch details", List.of(view));
    }

    private Map<String, Object> amenities() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> amenity : where("amenities", "coaching_id", get("tbl_coaching_id"))) names.add(amenity.get("name"));
        if (names.isEmpty()) return fail("aminity_list.php", "No amenities listed");
        return ok("Amenities", row("aminity_name", String.join(", ", names)));
    }

    private Map<String, Object> images() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> picture : where("images", "coaching_id", get("tbl_coaching_id"))) {
            out.add(row("id", picture.get("id"), "image", image(picture.get("image"))));
        }
        return list(out, "Images", "No images found");
    }

    private Map<String, Object> videos() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> video : where("videos", "coaching_id", get("tbl_coaching_id"))) {
            out.add(row("id", video.get("id"), "link", video.get("link"), "topic", video.get("topic"),
                    "description", video.get("description")));
        }
        return list(out, "Videos", "No videos found");
    }

    private Map<String, Object> searchBatches() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> batch : rows("batches")) {
            Map<String, String> institute = byId("institutes", batch.get("coaching_id"));
            if (matches(batch.get("subject"), get("subject_name")) && matches(batch.get("board"), get("board_name"))
                    && matches(institute.get("city"), get("city"))
                    && (get("class").isEmpty() || containsIgnoreCase(split(batch.get("class")), get("class")))) {
                out.add(batchView(batch));
            }
        }
        return list(out, "Institutes", "No institutes found");
    }

    private Map<String, Object> searchKeywords() {
        String word = get("kewords").trim().toLowerCase();
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> batch : rows("batches")) {
            Map<String, String> institute = byId("institutes", batch.get("coaching_id"));
            String text = String.join(" ", batch.get("name"), batch.get("subject"), batch.get("board"),
                    batch.get("class"), institute.get("name"), institute.get("city")).toLowerCase();
            if (!word.isEmpty() && text.contains(word)) out.add(batchView(batch));
        }
        return list(out, "Search results", "No result found");
    }

    private Map<String, Object> specialCourses() {
        List<Map<String, String>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, String> batch : where("batches", "special", "yes")) {
            if (seen.add(batch.get("name").toLowerCase())) {
                out.add(row("tbl_batches_id", batch.get("id"), "tbl_coaching_id", batch.get("coaching_id"), "batch_name", batch.get("name")));
            }
        }
        return list(out, "Special courses", "No special courses found");
    }

    private Map<String, Object> searchSpecialCourses() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> batch : where("batches", "special", "yes")) {
            Map<String, String> institute = byId("institutes", batch.get("coaching_id"));
            if (matches(batch.get("name"), get("subject_name")) && matches(institute.get("city"), get("city"))) {
                out.add(batchView(batch));
            }
        }
        return list(out, "Special courses", "No special courses found");
    }

    private Map<String, String> instituteView(Map<String, String> institute) {
        Set<String> subjects = new LinkedHashSet<>();
        Set<String> classes = new LinkedHashSet<>();
        for (Map<String, String> batch : where("batches", "coaching_id", institute.get("id"))) {
            subjects.add(batch.get("subject"));
            classes.addAll(split(batch.get("class")));
        }
        Set<String> ordered = new LinkedHashSet<>();
        for (Map<String, String> entry : rows("classes")) {
            if (classes.contains(entry.get("name"))) ordered.add(entry.get("name"));
        }
        ordered.addAll(classes);
        Map<String, String> city = first("cities", "name", institute.get("city"));
        return row("Institute_id", institute.get("id"), "tbl_coaching_id", institute.get("id"),
                "Institute_Name", institute.get("name"), "name", institute.get("name"),
                "subject", String.join(", ", subjects), "classes", String.join(", ", ordered),
                "country", city == null ? "" : city.get("country"), "state", city == null ? "" : city.get("state"),
                "city", institute.get("city"), "contact_no", institute.get("contact_no"),
                "full_address", fullAddress(institute), "latitude", institute.get("latitude"),
                "longitude", institute.get("longitude"), "image", image(institute.get("image")));
    }

    private Map<String, String> batchView(Map<String, String> batch) {
        Map<String, String> institute = byId("institutes", batch.get("coaching_id"));
        int joined = where("applied_batches", "batch_id", batch.get("id")).size();
        return row("tbl_batches_id", batch.get("id"), "tbl_coaching_id", batch.get("coaching_id"),
                "coaching_name", institute.get("name"), "batch_name", batch.get("name"),
                "subject_name", batch.get("subject"), "class1", batch.get("class"), "fee", batch.get("fee"),
                "duration", batch.get("duration"), "timing", batch.get("timing"), "total_sheet", batch.get("seats"),
                "left_sheet", String.valueOf(Math.max(0, Integer.parseInt(batch.get("seats")) - joined)),
                "batch_image", image(batch.get("image")), "address", fullAddress(institute));
    }

    private static String fullAddress(Map<String, String> institute) {
        return institute.get("address") + ", " + institute.get("city") + " - " + institute.get("pincode");
    }

    // ---- favourites

    private Map<String, Object> addFavourite() {
        if (byId("institutes", get("coaching_id")) == null) return fail("add_to_favorite_api.php", "Institute not found");
        if (favourite(get("user_id"), get("coaching_id")) != null) return fail("add_to_favorite_api.php", "Already in your favourites");
        insert("favourites", row("user_id", get("user_id"), "coaching_id", get("coaching_id")));
        return ok("Added to favourites", new ArrayList<>());
    }

    private Map<String, Object> favourites() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> favourite : where("favourites", "user_id", get("user_id"))) {
            Map<String, String> view = instituteView(byId("institutes", favourite.get("coaching_id")));
            view.put("tbl_favorite_coaching_id", favourite.get("id"));
            out.add(view);
        }
        return list(out, "Favourite institutes", "No favourite institutes");
    }

    private Map<String, Object> removeFavourite() {
        Map<String, String> favourite = byId("favourites", get("tbl_favorite_coaching_id"));
        if (favourite == null || !(get("user_id").isEmpty() || get("user_id").equals(favourite.get("user_id")))) {
            return fail("remove_from_favorite_list_api.php", "Not in your favourites");
        }
        rows("favourites").remove(favourite);
        return ok("Removed from favourites", new ArrayList<>());
    }

    private Map<String, String> favourite(String userId, String coachingId) {
        for (Map<String, String> favourite : where("favourites", "user_id", userId)) {
            if (favourite.get("coaching_id").equals(coachingId)) return favourite;
        }
        return null;
    }

    // ---- demos and joins

    private Map<String, Object> requestDemo() {
        Map<String, String> batch = byId("batches", get("tbl_batches_id"));
        if (batch == null) return fail("request_demo_api.php", "Batch not found");
        if (demo(get("user_id"), get("tbl_batches_id")) != null) return fail("request_demo_api.php", "Already requested");
        Map<String, String> demo = row("user_id", get("user_id"), "batch_id", batch.get("id"), "coaching_id", batch.get("coaching_id"),
                "date", LocalDateTime.now().format(STAMP), "status", "1");
        for (String key : List.of("name", "mobile", "email", "class_name", "address", "city", "state", "pincode", "country", "msg")) {
            demo.put(key, get(key));
        }
        insert("demos", demo);
        return ok("Demo requested successfully", new ArrayList<>());
    }

    private Map<String, Object> checkDemo() {
        return demo(get("user_id"), get("tbl_batches_id")) == null ? fail("checked_batch_demo_api.php", "Not requested yet")
                : ok("Already requested", new ArrayList<>());
    }

    private Map<String, Object> demoList() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> demo : where("demos", "user_id", get("user_id"))) {
            out.add(row("tbl_request_demo_id", demo.get("id"), "coaching_name", byId("institutes", demo.get("coaching_id")).get("name"),
                    "batch_name", byId("batches", demo.get("batch_id")).get("name"), "class_name", demo.get("class_name"),
                    "date", demo.get("date"), "status", demo.get("status")));
        }
        return list(out, "Requested demos", "No demo requested yet");
    }

    private Map<String, String> demo(String userId, String batchId) {
        for (Map<String, String> demo : where("demos", "user_id", userId)) {
            if (demo.get("batch_id").equals(batchId)) return demo;
        }
        return null;
    }

    private Map<String, Object> checkJoined() {
        return joined(get("user_id"), get("tbl_batches_id")) == null ? fail("checked_batched_applied_api.php", "Not joined yet")
                : ok("Already joined", new ArrayList<>());
    }

    private Map<String, String> joined(String userId, String batchId) {
        for (Map<String, String> applied : where("applied_batches", "user_id", userId)) {
            if (applied.get("batch_id").equals(batchId)) return applied;
        }
        return null;
    }

    private Map<String, Object> joinBatch() {
        Map<String, String> batch = byId("batches", get("batch_id"));
        if (batch == null) return fail("applied_batche_api.php", "Batch not found");
        if (byId("users", get("user_id")) == null) return fail("applied_batche_api.php", "User not found");
        if (joined(get("user_id"), get("batch_id")) != null) return fail("applied_batche_api.php", "Already joined");
        if (batchView(batch).get("left_sheet").equals("0")) return fail("applied_batche_api.php", "No seat left in this batch");
        int index = indexOfIgnoreCase(split(batch.get("class")), get("selected_class"));
        if (index < 0) return fail("applied_batche_api.php", "This batch has no class " + get("selected_class"));
        int total = Integer.parseInt(split(batch.get("fee")).get(Math.min(index, split(batch.get("fee")).size() - 1)));
        boolean monthly = get("fee_type").equalsIgnoreCase("Monthly") && batch.get("monthly").equals("yes");
        int instalment = monthly ? total / Integer.parseInt(batch.get("duration")) : total;
        String now = LocalDateTime.now().format(STAMP);
        Map<String, String> applied = insert("applied_batches", row("user_id", get("user_id"), "batch_id", batch.get("id"),
                "selected_class", split(batch.get("class")).get(index), "fee_type", monthly ? "Monthly" : "Not_Monthly",
                "total_amt", String.valueOf(total), "instalment", String.valueOf(instalment), "join_on", now));
        insert("payments", row("applied_id", applied.get("id"), "transection_id", get("mTransID"),
                "amount_paid", String.valueOf(instalment), "installment", "1",
                "payment_status", get("payment_status").isEmpty() ? "Paid" : get("payment_status"), "created_date", now));
        return ok("Batch joined successfully", new ArrayList<>());
    }

    private List<Map<String, String>> appliedOf(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> applied : where("applied_batches", "user_id", userId)) out.add(appliedView(applied));
        return out;
    }

    private Map<String, String> appliedView(Map<String, String> applied) {
        Map<String, String> batch = byId("batches", applied.get("batch_id"));
        Map<String, String> user = byId("users", applied.get("user_id"));
        LocalDateTime joinOn = LocalDateTime.parse(applied.get("join_on"), STAMP);
        int paid = paid(applied);
        return row("tbl_applied_batches_id", applied.get("id"), "tbl_applied_batches", String.format("BILL%05d", Integer.parseInt(applied.get("id"))),
                "batch_name", batch.get("name"), "coaching_name", byId("institutes", batch.get("coaching_id")).get("name"),
                "institute_name", byId("institutes", batch.get("coaching_id")).get("name"),
                "student_name", user == null ? "" : user.get("name"),
                "selected_class", applied.get("selected_class"), "batch_class", applied.get("selected_class"),
                "subject", batch.get("subject"), "fee_type", applied.get("fee_type"), "fee_paid_amt", String.valueOf(paid),
                "remain_amt", String.valueOf(Integer.parseInt(applied.get("total_amt")) - paid), "total_amt", applied.get("total_amt"),
                "course_time", batch.get("duration"),
                "paid_installment_in_month", String.valueOf(where("payments", "applied_id", applied.get("id")).size()),
                "join_on", joinOn.format(DAY), "join_date", joinOn.format(DAY),
                "expaired_date", joinOn.plusMonths(Integer.parseInt(batch.get("duration"))).format(DAY));
    }

    private int paid(Map<String, String> applied) {
        int paid = 0;
        for (Map<String, String> payment : where("payments", "applied_id", applied.get("id"))) paid += Integer.parseInt(payment.get("amount_paid"));
        return paid;
    }

    private Map<String, Object> paymentDetails() {
        Map<String, String> applied = byId("applied_batches", get("tbl_applied_batches_id"));
        if (applied == null) return fail("view_payment_details_api.php", "Bill not found");
        Map<String, String> batch = byId("batches", applied.get("batch_id"));
        String type = applied.get("fee_type").equals("Monthly") ? "monthly" : "one_time_paid";
        List<Map<String, String>> payments = where("payments", "applied_id", applied.get("id"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> payment : payments) {
            out.add(row("tbl_payment_details_id", payment.get("id"), "tbl_applied_batches_id", applied.get("id"),
                    "batch_name", batch.get("name"), "total_fee", applied.get("total_amt"),
                    "transection_id", payment.get("transection_id"), "amount_paid", payment.get("amount_paid"),
                    "installment", payment.get("installment"), "installment_type", type,
                    "payment_status", payment.get("payment_status"), "paid_installment_in_month", String.valueOf(payments.size()),
                    "created_date", payment.get("created_date")));
        }
        Map<String, Object> answer = ok("Payment details", out);
        List<Map<String, String>> next = new ArrayList<>();
        if (type.equals("monthly")) {
            int remain = Integer.parseInt(applied.get("total_amt")) - paid(applied);
            next.add(row("tbl_next_month_payment_id", String.valueOf(payments.size() + 1), "tbl_applied_batches_id", applied.get("id"),
                    "batch_name", batch.get("name"), "total_fee", applied.get("total_amt"),
                    "amount_paid", String.valueOf(Math.min(remain, Integer.parseInt(applied.get("instalment")))),
                    "remain_amt", String.valueOf(remain), "paid_installment_in_month", String.valueOf(payments.size()),
                    "next_due_date", LocalDateTime.parse(applied.get("join_on"), STAMP).plusMonths(payments.size()).format(DAY)));
        }
        answer.put("next_due_fee", next);
        return answer;
    }

    private Map<String, Object> partialPayment() {
        Map<String, String> applied = byId("applied_batches", get("tbl_applied_batches_id"));
        if (applied == null || !applied.get("user_id").equals(get("user_id"))) return fail("partial_payment_api.php", "Bill not found");
        int remain = Integer.parseInt(applied.get("total_amt")) - paid(applied);
        if (remain <= 0) return fail("partial_payment_api.php", "No fee is due");
        insert("payments", row("applied_id", applied.get("id"), "transection_id", get("transection_id"),
                "amount_paid", String.valueOf(Math.min(remain, Integer.parseInt(applied.get("instalment")))),
                "installment", String.valueOf(where("payments", "applied_id", applied.get("id")).size() + 1),
                "payment_status", "Paid", "created_date", LocalDateTime.now().format(STAMP)));
        return ok("Payment have done .", new ArrayList<>());
    }

    private Map<String, Object> certificates() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> certificate : where("certificates", "user_id", get("user_id"))) {
            Map<String, String> view = appliedView(byId("applied_batches", certificate.get("applied_id")));
            view.put("certificate_position", certificate.get("position"));
            view.put("certificate", image(certificate.get("image")));
            out.add(view);
        }
        return list(out, "Certificates", "No certificate available");
    }

    private Map<String, Object> otherCertificates() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> certificate : where("other_certificates", "user_id", get("user_id"))) {
            out.add(row("tbl_upload_other_certificate_id", certificate.get("id"), "title", certificate.get("title"),
                    "description", certificate.get("description"), "images", image(certificate.get("image")),
                    "status", certificate.get("status")));
        }
        return list(out, "Other certificates", "No other certificate available");
    }

    // ---- jobs

    private Map<String, Object> jobsByPincode() {
        Set<String> cities = new LinkedHashSet<>();
        for (Map<String, String> city : where("cities", "pincode", get("pincode"))) cities.add(city.get("name"));
        for (Map<String, String> institute : where("institutes", "pincode", get("pincode"))) cities.add(institute.get("city"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> job : rows("jobs")) {
            if (cities.contains(byId("institutes", job.get("coaching_id")).get("city"))) out.add(jobView(job));
        }
        return list(out, "Jobs", "No near by jobs found");
    }

    private Map<String, Object> jobsByCity() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> job : rows("jobs")) {
            if (byId("institutes", job.get("coaching_id")).get("city").equalsIgnoreCase(get("state"))) out.add(jobView(job));
        }
        return list(out, "Jobs", "No jobs found in " + get("state"));
    }

    private Map<String, Object> jobDetails() {
        Map<String, String> job = byId("jobs", get("tbl_jobs_id"));
        return job == null ? fail("view_job_details_api.php", "Job not found") : ok("Job details", List.of(jobView(job)));
    }

    private Map<String, Object> applyJob() {
        Map<String, String> job = byId("jobs", get("tbl_jobs_id"));
        if (job == null) return fail("applied_job_api.php", "Job not found");
        if (application(get("user_id"), get("tbl_jobs_id")) != null) return fail("applied_job_api.php", "Already applied");
        Map<String, String> application = row("user_id", get("user_id"), "job_id", job.get("id"), "coaching_id", job.get("coaching_id"),
                "applied_on", LocalDateTime.now().format(STAMP));
        for (String key : List.of("name", "mobile", "email", "higher_qualification", "work_experience", "address", "remark", "city", "state", "country", "pincode")) {
            application.put(key, get(key));
        }
        insert("job_applications", application);
        return ok("Applied successfully", new ArrayList<>());
    }

    private Map<String, Object> appliedJobs() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> application : where("job_applications", "user_id", get("user_id"))) {
            Map<String, String> view = jobView(byId("jobs", application.get("job_id")));
            view.put("applied_on", LocalDateTime.parse(application.get("applied_on"), STAMP).format(DAY));
            out.add(view);
        }
        return list(out, "Applied jobs", "No job applied yet");
    }

    private Map<String, Object> checkApplied() {
        return application(get("user_id"), get("tbl_jobs_id")) == null ? fail("cheked_applied_job_api.php", "Not applied yet")
                : ok("Already applied", new ArrayList<>());
    }

    private Map<String, String> application(String userId, String jobId) {
        for (Map<String, String> application : where("job_applications", "user_id", userId)) {
            if (application.get("job_id").equals(jobId)) return application;
        }
        return null;
    }

    private Map<String, String> jobView(Map<String, String> job) {
        Map<String, String> institute = byId("institutes", job.get("coaching_id"));
        return row("tbl_jobs_id", job.get("id"), "job_title", job.get("title"), "tbl_coaching_id", job.get("coaching_id"),
                "coaching_name", institute.get("name"), "board_name", job.get("board"), "subject_name", job.get("subject"),
                "class_name", job.get("class"), "qualification", job.get("qualification"), "experience", job.get("experience"),
                "no_of_post", job.get("no_of_post"), "salary", job.get("salary"), "description", job.get("description"),
                "contact_no", institute.get("contact_no"), "full_address", fullAddress(institute),
                "image", image(institute.get("image")), "latitude", institute.get("latitude"), "longitude", institute.get("longitude"));
    }

    // ---- lists, notifications and forms

    private Map<String, Object> names(String table, String idKey) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> entry : rows(table)) out.add(row(idKey, entry.get("id"), "name", entry.get("name")));
        return list(out, "List", "No data found");
    }

    private Map<String, Object> cities() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> city : rows("cities")) {
            out.add(row("city_id", city.get("id"), "city_name", city.get("name"), "city_image", image(city.get("image"))));
        }
        return list(out, "Cities", "No city found");
    }

    private Map<String, Object> contact() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> contact : rows("contact")) {
            out.add(row("email", contact.get("email"), "mobile", contact.get("mobile"), "address", contact.get("address")));
        }
        return list(out, "Contact details", "No contact details");
    }

    private Map<String, Object> notifications() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> notification : rows("notifications")) {
            out.add(row("tbl_notification_id", notification.get("id"), "notification_title", notification.get("title"),
                    "description", notification.get("description")));
        }
        return list(out, "Notifications", "No notification");
    }

    private Map<String, Object> importantNotifications() {
        List<Map<String, String>> out = new ArrayList<>();
        int unseen = 0;
        for (Map<String, String> notification : where("important_notifications", "user_id", get("user_id"))) {
            out.add(row("tbl_important_notification_id", notification.get("id"), "notification_title", notification.get("title"),
                    "description", notification.get("description"), "seen", notification.get("seen")));
            if (!notification.get("seen").equals("yes")) unseen++;
        }
        Map<String, Object> answer = list(out, "Notifications", "No notification");
        answer.put("count", String.valueOf(unseen));
        return answer;
    }

    private Map<String, Object> notificationSeen() {
        Map<String, String> notification = byId("important_notifications", get("tbl_important_notification_id"));
        if (notification == null) return fail("notification_read_api.php", "Notification not found");
        notification.put("seen", "yes");
        return ok("Notification seen", new ArrayList<>());
    }

    private Map<String, Object> save(String table, String message, String... keys) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : keys) entry.put(key, get(key));
        entry.put("created_date", LocalDateTime.now().format(STAMP));
        insert(table, entry);
        return ok(message, new ArrayList<>());
    }

    // ---- helpers

    private String get(String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    private String image(String name) {
        return name == null || name.isEmpty() ? "" : imageBase + name + ".png";
    }

    private List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private Map<String, String> byId(String table, String id) {
        return first(table, "id", id);
    }

    private Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (row.get(key) != null && row.get(key).equalsIgnoreCase(value)) found.add(row);
        }
        return found;
    }

    private Map<String, String> insert(String table, Map<String, String> row) {
        int max = 0;
        for (Map<String, String> existing : rows(table)) max = Math.max(max, Integer.parseInt(existing.get("id")));
        Map<String, String> stored = new LinkedHashMap<>();
        stored.put("id", String.valueOf(max + 1));
        stored.putAll(row);
        rows(table).add(stored);
        return stored;
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return row;
    }

    private static List<String> split(String commaList) {
        List<String> parts = new ArrayList<>();
        for (String part : commaList.split(",")) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }

    private static boolean matches(String value, String wanted) {
        return wanted.isEmpty() || value.equalsIgnoreCase(wanted);
    }

    private static boolean containsIgnoreCase(List<String> values, String wanted) {
        return indexOfIgnoreCase(values, wanted) >= 0;
    }

    private static int indexOfIgnoreCase(List<String> values, String wanted) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equalsIgnoreCase(wanted)) return i;
        }
        return -1;
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String file, String message) {
        Map<String, Object> answer = ok(message, OBJECT_DATA.contains(file) ? new LinkedHashMap<>() : new ArrayList<>());
        answer.put("status", "0");
        return answer;
    }

    private static Map<String, Object> list(List<Map<String, String>> data, String found, String none) {
        Map<String, Object> answer = ok(data.isEmpty() ? none : found, data);
        if (data.isEmpty()) answer.put("status", "0");
        return answer;
    }
}
