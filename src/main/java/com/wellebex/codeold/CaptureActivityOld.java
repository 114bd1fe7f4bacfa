package com.wellebex.codeold;

import com.wellebex.code.CaptureActivity;

/**
 * 旧版扫描界面 (Coolpad 8675 使用), 扫描与返回同 CaptureActivity
 */
public class CaptureActivityOld extends CaptureActivity {
}
