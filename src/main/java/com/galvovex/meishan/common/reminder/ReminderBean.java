package com.galvovex.meishan.common.reminder;

import java.io.Serializable;

public class ReminderBean implements Serializable {
}
