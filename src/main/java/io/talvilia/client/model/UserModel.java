package io.talvilia.client.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import io.talvilia.client.base.AppConstants;
import io.talvilia.client.bean.Credit;
import io.talvilia.client.util.ImageUrlUtil;

/**
 * A user: the signed-in user, a post's author or voter, a visitor or host, an attendee.
 */
public class UserModel implements Serializable {
    public String id;
    public String name;
    public String nickname;
    public String title;
    public String avatar;
    public String phone_num;
    public String jwt_token;
    public int join_days;
    public String card_number;
    public Yunxin yunxin;
    public List<Credit> points;
    public List<Credit> credits;

    /**
     * The avatar url scaled to size, or the empty avatar as it is.
     */
    public String getAvatar(AppConstants.ImageSize size) {
        if (TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        return ImageUrlUtil.formatImageUrl2Qiniu(avatar, size);
    }

    /**
     * The user's instant-messaging account.
     */
    public static class Yunxin implements Serializable {
        public String accid;
    }
}
