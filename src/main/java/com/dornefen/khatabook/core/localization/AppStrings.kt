/*
 * Supplies every user-facing label the app shows in one language, as one AppStrings object per
 * language: English, Hindi, Bengali, Gujarati and Marathi. Each language is a single shared
 * top-level instance built with named arguments, so a field added to AppStrings must also be
 * filled in all five, or the file will not compile. getAppStrings turns a language code into one
 * of these instances. LocalAppStrings is a Compose composition local: a caller can provide the
 * chosen instance to a subtree with CompositionLocalProvider, and composables below it read the
 * labels through LocalAppStrings.current. Some translated labels keep the English term in
 * brackets, and the Marathi text embeds a zero-width joiner escape inside two words, so those
 * literals should be edited with care.
 */
package com.dornefen.khatabook.core.localization

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// ==========================================
// STRINGS MODEL CLASS
// ==========================================
class AppStrings(
    val appName: String,
    val searchHint: String,
    
    // Bottom Navigation Tabs
    val tabHome: String,
    val tabKhata: String,
    val tabBills: String,
    val tabStock: String,
    val tabStaff: String,
    val tabExpenses: String,
    val tabReports: String,
    val tabSettings: String,
    
    // Ledger / Balances
    val youGave: String,
    val youGot: String,
    val netBalance: String,
    val willGet: String,
    val willGive: String,
    val settled: String,
    
    // Party Khata Titles
    val customers: String,
    val suppliers: String,
    val customerKhata: String,
    val supplierKhata: String,
    val addCustomer: String,
    val addSupplier: String,
    val editCustomer: String,
    val editSupplier: String,
    
    // Add/Edit Entry Dialog
    val addEntry: String,
    val editEntry: String,
    val saveEntry: String,
    val savingLabel: String,
    val amountLabel: String,
    val descriptionLabel: String,
    val paymentMode: String,
    val dateLabel: String,
    
    // Payment Modes
    val modeCash: String,
    val modeUpi: String,
    val modeCheque: String,
    val modeTransfer: String,
    val modeCard: String,
    
    val noTransactions: String,
    val recordFirstTx: String,
    
    val callAction: String,
    val whatsappAction: String,
    val editAction: String,
    val deleteAction: String,
    
    val cancel: String,
    val close: String,
    val save: String,
    val confirm: String,
    
    // Dashboard Elements
    val dashboardSummaryTitle: String,
    val monthlySalesTitle: String,
    val lowStockTitle: String,
    val recentActivitiesTitle: String,
    
    // Settings Screen
    val settingsTitle: String,
    val businessProfile: String,
    val manageBusinesses: String,
    val gstInvoices: String,
    val appPinLock: String,
    val darkTheme: String,
    val appLanguage: String,
    val languageChooser: String,
    val backupRestore: String,
    val cloudDataSync: String,
    val syncNowLabel: String,
    val syncSuccessMsg: String,
    val syncErrorMsg: String,
    val checkUpdates: String,
    val rateApp: String,
    val helpSupport: String,
    val privacyPolicy: String,
    val signOut: String
)

// ==========================================
// ENGLISH STRINGS IMPLEMENTATION (DEFAULT)
// ==========================================
val EnglishStrings = AppStrings(
    appName = "Dornefen KhataBook",
    searchHint = "Search by name or phone",
    
    tabHome = "Home",
    tabKhata = "Khata",
    tabBills = "Bills",
    tabStock = "Inventory",
    tabStaff = "Staff",
    tabExpenses = "Expenses",
    tabReports = "Reports",
    tabSettings = "Settings",
    
    youGave = "You Gave",
    youGot = "You Got",
    netBalance = "Net Balance",
    willGet = "Will Get",
    willGive = "Will Give",
    settled = "Settled",
    
    customers = "Customers",
    suppliers = "Suppliers",
    customerKhata = "Customer Khata",
    supplierKhata = "Supplier Khata",
    addCustomer = "Add Customer",
    addSupplier = "Add Supplier",
    editCustomer = "Edit Customer",
    editSupplier = "Edit Supplier",
    
    addEntry = "Add Entry",
    editEntry = "Edit Entry",
    saveEntry = "Save Entry",
    savingLabel = "Saving...",
    amountLabel = "Amount (₹) *",
    descriptionLabel = "Description (Optional)",
    paymentMode = "Payment Mode",
    dateLabel = "Date",
    
    modeCash = "CASH",
    modeUpi = "UPI",
    modeCheque = "CHEQUE",
    modeTransfer = "BANK TRANSFER",
    modeCard = "CARD",
    
    noTransactions = "No transactions yet",
    recordFirstTx = "Record your first transaction",
    
    callAction = "Call",
    whatsappAction = "WhatsApp / SMS",
    editAction = "Edit",
    deleteAction = "Delete",
    
    cancel = "Cancel",
    close = "Close",
    save = "Save",
    confirm = "Confirm",
    
    dashboardSummaryTitle = "This Month's Summary",
    monthlySalesTitle = "Monthly Sales",
    lowStockTitle = "Low Stock",
    recentActivitiesTitle = "Recent Activity",
    
    settingsTitle = "Settings & Controls",
    businessProfile = "Business Profile",
    manageBusinesses = "Manage Businesses",
    gstInvoices = "GST & Invoices",
    appPinLock = "App PIN Lock",
    darkTheme = "Dark Theme",
    appLanguage = "App Language",
    languageChooser = "Select App Language",
    backupRestore = "Backup & Restore",
    cloudDataSync = "Cloud Data Sync",
    syncNowLabel = "Sync to Cloud Now",
    syncSuccessMsg = "Data successfully synced to VPS cloud!",
    syncErrorMsg = "Sync failed",
    checkUpdates = "Check for Updates",
    rateApp = "Rate App",
    helpSupport = "Help & Support",
    privacyPolicy = "Privacy Policy",
    signOut = "Sign Out"
)

// ==========================================
// HINDI STRINGS IMPLEMENTATION
// ==========================================
val HindiStrings = AppStrings(
    appName = "शक्तिशाली खाता बुक",
    searchHint = "नाम या फ़ोन नंबर से खोजें",
    
    tabHome = "होम",
    tabKhata = "खाता",
    tabBills = "बिल",
    tabStock = "स्टॉक",
    tabStaff = "स्टाफ",
    tabExpenses = "खर्चे",
    tabReports = "रिपोर्ट",
    tabSettings = "सेटिंग्स",
    
    youGave = "आपने दिए",
    youGot = "आपको मिले",
    netBalance = "कुल बाकी (नेट)",
    willGet = "लेने हैं (Will Get)",
    willGive = "देने हैं (Will Give)",
    settled = "हिसाब चुकता (Settled)",
    
    customers = "ग्राहक",
    suppliers = "सप्लायर",
    customerKhata = "ग्राहक खाता",
    supplierKhata = "सप्लायर खाता",
    addCustomer = "+ ग्राहक जोड़ें",
    addSupplier = "+ सप्लायर जोड़ें",
    editCustomer = "ग्राहक विवरण बदलें",
    editSupplier = "सप्लायर विवरण बदलें",
    
    addEntry = "एंट्री जोड़ें",
    editEntry = "एंट्री बदलें",
    saveEntry = "एंट्री सेव करें",
    savingLabel = "सेव हो रहा है...",
    amountLabel = "रकम (₹) *",
    descriptionLabel = "विवरण / नोट (वैकल्पिक)",
    paymentMode = "भुगतान का माध्यम",
    dateLabel = "तारीख",
    
    modeCash = "नकद (CASH)",
    modeUpi = "यूपीआई (UPI)",
    modeCheque = "चेक (CHEQUE)",
    modeTransfer = "बैंक ट्रांसफर",
    modeCard = "कार्ड (CARD)",
    
    noTransactions = "अभी तक कोई लेन-देन नहीं है",
    recordFirstTx = "पहला लेन-देन यहाँ दर्ज करें",
    
    callAction = "कॉल करें",
    whatsappAction = "व्हाट्सएप / मैसेज",
    editAction = "एडिट",
    deleteAction = "हटाएं",
    
    cancel = "रद्द करें",
    close = "बंद करें",
    save = "सुरक्षित करें",
    confirm = "स्वीकारें",
    
    dashboardSummaryTitle = "इस महीने का सारांश",
    monthlySalesTitle = "महीने की बिक्री",
    lowStockTitle = "कम स्टॉक वाले सामान",
    recentActivitiesTitle = "ताज़ा लेन-देन",
    
    settingsTitle = "सेटिंग्स और नियंत्रण",
    businessProfile = "दुकान / व्यापार प्रोफ़ाइल",
    manageBusinesses = "व्यापार बदलें / जोड़ें",
    gstInvoices = "जीएसटी और बिलिंग",
    appPinLock = "ऐप पिन सुरक्षा",
    darkTheme = "डार्क मोड",
    appLanguage = "ऐप की भाषा",
    languageChooser = "भाषा चुनें (Select Language)",
    backupRestore = "बैकअप और रीस्टोर",
    cloudDataSync = "क्लाउड डेटा सिंक (VPS)",
    syncNowLabel = "क्लाउड पर सिंक करें",
    syncSuccessMsg = "सारा डेटा सफलतापूर्वक VPS सर्वर पर सिंक हो गया!",
    syncErrorMsg = "सिंक विफल रहा",
    checkUpdates = "अपडेट चेक करें",
    rateApp = "रेटिंग दें",
    helpSupport = "सहायता और सपोर्ट",
    privacyPolicy = "गोपनीयता नीति",
    signOut = "लॉगआउट करें"
)

// ==========================================
// BENGALI STRINGS IMPLEMENTATION
// ==========================================
val BengaliStrings = AppStrings(
    appName = "শক্তিশালী খাতা বই",
    searchHint = "নাম বা ফোন নম্বর দিয়ে খুঁজুন",
    
    tabHome = "হোম",
    tabKhata = "খাতা",
    tabBills = "বিল",
    tabStock = "স্টক",
    tabStaff = "কর্মী",
    tabExpenses = "খরচ",
    tabReports = "রিপোর্ট",
    tabSettings = "সেটিংস",
    
    youGave = "আপনি দিয়েছেন",
    youGot = "আপনি পেয়েছেন",
    netBalance = "মোট বাকি (নেট)",
    willGet = "পাবেন (Will Get)",
    willGive = "দেবেন (Will Give)",
    settled = "হিসাব সমাপ্ত (Settled)",
    
    customers = "গ্রাহক",
    suppliers = "সরবরাহকারী",
    customerKhata = "গ্রাহক খাতা",
    supplierKhata = "সরবরাহকারী খাতা",
    addCustomer = "+ গ্রাহক যোগ করুন",
    addSupplier = "+ সরবরাহকারী যোগ করুন",
    editCustomer = "গ্রাহক সম্পাদনা",
    editSupplier = "সরবরাহকারী সম্পাদনা",
    
    addEntry = "এন্ট্রি যোগ করুন",
    editEntry = "এন্ট্রি সম্পাদনা",
    saveEntry = "এন্ট্রি সংরক্ষণ করুন",
    savingLabel = "সংরক্ষণ হচ্ছে...",
    amountLabel = "টাকার পরিমাণ (₹) *",
    descriptionLabel = "বিবরণ (ঐচ্ছিক)",
    paymentMode = "পেমেন্টের মাধ্যম",
    dateLabel = "তারিখ",
    
    modeCash = "নগদ (CASH)",
    modeUpi = "ইউপিআই (UPI)",
    modeCheque = "চেক (CHEQUE)",
    modeTransfer = "ব্যাংক ট্রান্সফার",
    modeCard = "কার্ড (CARD)",
    
    noTransactions = "এখনও কোন লেনদেন নেই",
    recordFirstTx = "আপনার প্রথম লেনদেন রেকর্ড করুন",
    
    callAction = "কল করুন",
    whatsappAction = "হোয়াটসঅ্যাপ / এসএমএস",
    editAction = "সম্পাদনা",
    deleteAction = "মুছে ফেলুন",
    
    cancel = "বাতিল",
    close = "বন্ধ করুন",
    save = "সংরক্ষণ",
    confirm = "নিশ্চিত করুন",
    
    dashboardSummaryTitle = "এই মাসের সারসংক্ষেপ",
    monthlySalesTitle = "মাসিক বিক্রি",
    lowStockTitle = "কম স্টক আইটেম",
    recentActivitiesTitle = "সাম্প্রতিক লেনদেন",
    
    settingsTitle = "সেটিংস এবং নিয়ন্ত্রণ",
    businessProfile = "ব্যবসা প্রোফাইল",
    manageBusinesses = "ব্যবসা পরিচালনা",
    gstInvoices = "জিএসটি এবং ইনভয়েস",
    appPinLock = "অ্যাপ লক",
    darkTheme = "ডার্ক মোড",
    appLanguage = "অ্যাপের ভাষা",
    languageChooser = "ভাষা নির্বাচন করুন",
    backupRestore = "ব্যাকআপ এবং রিস্টোর",
    cloudDataSync = "ক্লাউড সিঙ্ক (VPS)",
    syncNowLabel = "ক্লাউডে সিঙ্ক করুন",
    syncSuccessMsg = "সমস্ত ডেটা সফলভাবে VPS ক্লাউডে সংরক্ষিত হয়েছে!",
    syncErrorMsg = "সিঙ্ক ব্যর্থ হয়েছে",
    checkUpdates = "আপডেট চেক করুন",
    rateApp = "রেটিং দিন",
    helpSupport = "সহায়তা এবং সমর্থন",
    privacyPolicy = "গোপনীয়তা নীতি",
    signOut = "লগআউট"
)

// ==========================================
// GUJARATI STRINGS IMPLEMENTATION
// ==========================================
val GujaratiStrings = AppStrings(
    appName = "શક્તિશાળી ખાતાવહી",
    searchHint = "નામ અથવા ફોન નંબર દ્વારા શોધો",
    
    tabHome = "હોમ",
    tabKhata = "ખાતું",
    tabBills = "બિલ",
    tabStock = "સ્ટોક",
    tabStaff = "સ્ટાફ",
    tabExpenses = "ખર્ચા",
    tabReports = "રિપોર્ટ્સ",
    tabSettings = "સેટિંગ્સ",
    
    youGave = "તમે આપ્યા",
    youGot = "તમને મળ્યા",
    netBalance = "કુલ બાકી (નેટ)",
    willGet = "લેવાના છે (Will Get)",
    willGive = "આપવાના છે (Will Give)",
    settled = "હિસાબ ચૂકતે (Settled)",
    
    customers = "ગ્રાહક",
    suppliers = "વેપારી",
    customerKhata = "ગ્રાહક ખાતું",
    supplierKhata = "સપ્લાયર ખાતું",
    addCustomer = "+ ગ્રાહક ઉમેરો",
    addSupplier = "+ સપ્લાયર ઉમેરો",
    editCustomer = "ગ્રાહક વિગત સુધારો",
    editSupplier = "સપ્લાયર વિગત સુધારો",
    
    addEntry = "એન્ટ્રી ઉમેરો",
    editEntry = "એન્ટ્રી સુધારો",
    saveEntry = "એન્ટ્રી સેવ કરો",
    savingLabel = "સેવ થઈ રહ્યું છે...",
    amountLabel = "રકમ (₹) *",
    descriptionLabel = "વિગત / નોંધ",
    paymentMode = "ચુકવણી મોડ",
    dateLabel = "તારીખ",
    
    modeCash = "રોકડ (CASH)",
    modeUpi = "યુપીઆઈ (UPI)",
    modeCheque = "ચેક (CHEQUE)",
    modeTransfer = "બેંક ટ્રાન્સફર",
    modeCard = "કાર્ડ (CARD)",
    
    noTransactions = "હજી કોઈ વ્યવહારો નથી",
    recordFirstTx = "તમારો પ્રથમ વ્યવહાર અહીં નોંધો",
    
    callAction = "કોલ કરો",
    whatsappAction = "વોટ્સએપ / મેસેજ",
    editAction = "ફેરફાર",
    deleteAction = "ડિલીટ",
    
    cancel = "રદ કરો",
    close = "બંધ કરો",
    save = "સેવ કરો",
    confirm = "મંજૂર કરો",
    
    dashboardSummaryTitle = "આ મહિનાનો સારાંશ",
    monthlySalesTitle = "માસિક વેચાણ",
    lowStockTitle = "ઓછો સ્ટોક",
    recentActivitiesTitle = "તાજેતરના વ્યવહારો",
    
    settingsTitle = "સેટિંગ્સ અને કંટ્રોલ",
    businessProfile = "બિઝનેસ પ્રોફાઇલ",
    manageBusinesses = "બિઝનેસ મેનેજ કરો",
    gstInvoices = "જીએસટી અને બિલિંગ",
    appPinLock = "એપ લૉક",
    darkTheme = "ડાર્ક થીમ",
    appLanguage = "ભાષા પસંદ કરો",
    languageChooser = "ભાષા (Language)",
    backupRestore = "બેકઅપ અને પુનઃપ્રાપ્તિ",
    cloudDataSync = "ક્લાઉડ સિન્ક (VPS)",
    syncNowLabel = "ક્લાઉડ પર સિન્ક કરો",
    syncSuccessMsg = "બધો ડેટા સફળતાપૂર્વક VPS સર્વર પર સિન્ક થયો!",
    syncErrorMsg = "સિન્ક નિષ્ફળ થયું",
    checkUpdates = "અપડેટ્સ તપાસો",
    rateApp = "રેટિંગ આપો",
    helpSupport = "મદદ અને સપોર્ટ",
    privacyPolicy = "ગોપનીયતા નીતિ",
    signOut = "લૉગ આઉટ"
)

// ==========================================
// MARATHI STRINGS IMPLEMENTATION
// ==========================================
val MarathiStrings = AppStrings(
    appName = "शक्तिशाली खाताबही",
    searchHint = "नाव किंवा फोन नंबरने शोधा",
    
    tabHome = "होम",
    tabKhata = "खाते",
    tabBills = "बिल",
    tabStock = "स्टॉक",
    tabStaff = "कर्मचारी",
    tabExpenses = "खर्च",
    tabReports = "अहवाल",
    tabSettings = "सेटिंग्ज",
    
    youGave = "तुम्ही दिले",
    youGot = "तुम्हाला मिळाले",
    netBalance = "एकूण बाकी (नेट)",
    willGet = "येणे बाकी (Will Get)",
    willGive = "देणे बाकी (Will Give)",
    settled = "हिशोब पूर्ण (Settled)",
    
    customers = "ग्राहक",
    suppliers = "सप्लायर",
    customerKhata = "ग्राहक खाते",
    supplierKhata = "सप्लायर खाते",
    addCustomer = "+ ग्राहक जोडा",
    addSupplier = "+ सप्लायर जोडा",
    editCustomer = "ग्राहक माहिती बदला",
    editSupplier = "सप्लायर माहिती बदला",
    
    addEntry = "नोंद जोडा",
    editEntry = "नोंद बदला",
    saveEntry = "नोंद सेव्ह करा",
    savingLabel = "सेव्ह होत आहे...",
    amountLabel = "रक्कम (₹) *",
    descriptionLabel = "तपशील / टीप",
    paymentMode = "पेमेंट मोड",
    dateLabel = "तारीख",
    
    modeCash = "रोख (CASH)",
    modeUpi = "यूपीआय (UPI)",
    modeCheque = "चेक (CHEQUE)",
    modeTransfer = "बँक ट्रान्सफर",
    modeCard = "कार्ड (CARD)",
    
    noTransactions = "अद्याप कोणतेही व्यवहार नाहीत",
    recordFirstTx = "पहिला व्यवहार येथे नोंदवा",
    
    callAction = "कॉल करा",
    whatsappAction = "व्हॉट्सॲप / संदेश",
    editAction = "संपादित करा",
    deleteAction = "हटवा",
    
    cancel = "रद्द करा",
    close = "बंद करा",
    save = "सेव्ह",
    confirm = "खात्री करा",
    
    dashboardSummaryTitle = "चालू महिन्याचा सारांश",
    monthlySalesTitle = "मासिक विक्री",
    lowStockTitle = "कमी शिल्लक माल",
    recentActivitiesTitle = "अलीकडील व्यवहार",
    
    settingsTitle = "सेटिंग्ज आणि नियंत्रणे",
    businessProfile = "व्यवसाय प्रोफाइल",
    manageBusinesses = "व्यवसाय व्यवस्थापन",
    gstInvoices = "जीएसटी आणि बिलिंग",
    appPinLock = "अ\u200dॅप लॉक",
    darkTheme = "डार्क मोड",
    appLanguage = "अ\u200dॅप भाषा",
    languageChooser = "भाषा निवडा",
    backupRestore = "बॅकअप आणि पुनर्संचयित",
    cloudDataSync = "क्लाउड डेटा सिंक (VPS)",
    syncNowLabel = "क्लाउडवर सिंक करा",
    syncSuccessMsg = "सर्व डेटा यशस्वीरित्या VPS क्लाउडवर सिंक झाला!",
    syncErrorMsg = "सिंक अयशस्वी",
    checkUpdates = "अपडेट तपासा",
    rateApp = "रेटिंग द्या",
    helpSupport = "मदत आणि सपोर्ट",
    privacyPolicy = "गोपनीयता धोरण",
    signOut = "लॉग आऊट"
)

/**
 * The lambda supplies the fallback value: a composable that reads this local with no provider
 * above it gets EnglishStrings rather than an error. compositionLocalOf tracks reads, so providing
 * a different value recomposes only the composables that read it. AppStrings is a plain class
 * without an equals override, so values are compared by identity. Providing the same shared
 * instance again, for example HindiStrings twice, therefore counts as no change and triggers no
 * recomposition.
 */
val LocalAppStrings: ProvidableCompositionLocal<AppStrings> = compositionLocalOf { EnglishStrings }

// Picks the strings by the first two letters of the language code, English otherwise
fun getAppStrings(langCode: String): AppStrings {
    // lowercase() with no argument uses the invariant locale, so the result does not depend on the
    // device language. take(2) also accepts strings shorter than two characters. Worked cases:
    // "hi-IN" becomes "hi" and yields HindiStrings; "MR" becomes "mr" and yields MarathiStrings;
    // "en_US" becomes "en" and "h" stays "h", and both fall to EnglishStrings; an empty code stays
    // empty and also gets EnglishStrings. Each branch returns a shared instance, not a new object.
    return when (langCode.lowercase().take(2)) {
        "hi" -> HindiStrings
        "bn" -> BengaliStrings
        "gu" -> GujaratiStrings
        "mr" -> MarathiStrings
        else -> EnglishStrings
    }
}
