package com.pelsatra.app.detection.at;

public class ExcelEntity {
}
