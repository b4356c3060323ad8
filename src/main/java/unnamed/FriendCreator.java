package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import logic.extenal.android.bean.Friend;

public final class FriendCreator implements Parcelable.Creator
{
    /**
     * Reads six strings in a fixed order, then one string that Friend.decodeRelations turns into
     * relations. The writer must use the same order.
     */
    private static Friend readFriend(Parcel parcel)
    {
        Friend friend = new Friend();

        friend.account = parcel.readString();
        friend.realName = parcel.readString();
        friend.nickname = parcel.readString();
        friend.sex = parcel.readString();
        friend.ecpNumber = parcel.readString();
        friend.reason = parcel.readString();
        friend.relations = Friend.decodeRelations(parcel.readString());

        return friend;
    }

    private static Friend[] newFriendArray(int size)
    {
        return new Friend[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return FriendCreator.readFriend(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return FriendCreator.newFriendArray(size);
    }
}
