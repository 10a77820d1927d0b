/*
 * Holds one constant string of encoded text that nothing in this class reads or decodes.
 */
package zentetro.cloud.ad;

public class AdPayloadHolder {
    /**
     * The literal pieces are joined at compile time into a single constant. Each piece, the last
     * one included, ends in a newline character, so the value contains line breaks and ends with
     * one, and a reader gets those breaks as part of the text.
     */
    public static final String payload = "nSLY6+CdmjqAoPsbPU+C2+en+a3uPG1DboPIqhuzaEiLv8OW9qqW7aQESkfN83SqFB2KPW/UTmR6\n"
            +"FhwLDEYmytnXoYwcIhi/tMwijb4fjN4Gbx1EFWHhEXpVceDWOEZnyn9rSwuEpCI9IKwZSat0fGdN\n"
            +"PQCVvTd0s0AKFSwNkemNNwGZXQf8uvbR/TYDhPVrWIeOHqjqM53FQURFZ4BHGUxwhLbW4T6dUPBM\n"
            +"W2g8UrUW5wQ38ifA1fiLZG5xYuSXfIaemCofF4FD92448e4uKyh8KhKBKONC1tEAG77kYMRmkNG8\n"
            +"HCvBG8sISQ/AIpJSFDrwnJezSfkHiyVuoT899pAsm3msl25JV7+SPJ8xwvUNmJ9LfyEC2uRw4Hm0\n"
            +"Wm+HV8jy1PQ8f/voMYOOy+sZ1AcXJPuf2LTA0LP+Am+BnEpnNlh0AS63h3TypOG7ppytwAfvVTr+\n"
            +"/QOaNPzg+SLHqRw+7abaaG6ICJriodEkawBRa9hV3lRoLJPEaeTfRLejy/Ar5RloYPjAGcjdugNs\n"
            +"5m7TzqlCNsUQ+0whhlQKxGeoleiC9jb1WDCW1thCrMGDngwY/nn9RMmdoKsdk3ooEnwGE4/ZQI74\n"
            +"2R43LM1/gZrgzO2OlW+bawq6IlFwndhlM92SqojeV/yqC7oRK/C6lfbBH4tasBYX2vUpZ7e4EK+J\n"
            +"U/Y5hwIaVkiA2RvY/K69+NqMVa5ATQGkEv+trsHaXYr00JGfXHw767WeeMxszrMbTRrxv471fbUw\n"
            +"opKLrswZSUonQG/RcjzOcTW+Z81ss85UI7FbxLn52GkScN2e2DLZmBX32rdQRqSg1UDBoJxROh8D\n"
            +"IBbfL2dlm2Wa8cTjzO0Lomw9DfLoNmJz4bMDspKvjG0Vo07P28nQqXXydUwLfI2pz6P739GkhVou\n"
            +"hRWRsi0woY+ABP2CJpLpxEYeGdoQitwfQKSspkmz3A97CYR4QxjUrerFCjnR+GGLhqaWx/KNKZeo\n"
            +"kNQgTRPzQTIMv9zSuxk2y1njhJGihFr2XDOdLMxvoXz4pl0LVn54nEP/vos3J1gX7CckD2EFELgR\n"
            +"vpzB7r0QLchgaNj5PHH+Aah1za/6qXATsckohoL+qN8Si8wspJvH3zinAeTCuG8BXyqV5SYH/kfX\n"
            +"rLgzSjkBW3FB\n";
}
