package com.welbezo.ant;

import java.io.File;

/**
* A custom Ant task used to discover a non-existing filename
* <pre>
* &lt;target name="pick-name"&gt;
*     &lt;taskdef name="file-selector" classname="com.welbezo.ant.FileSelector"
*             classpath="com.welbezo.antutils.jar"/&gt;
*       &lt;file-selector property="my-filename" filename="./test.txt"
*           delimiter="-"/&gt;
* &lt;/target&gt;
* </pre>
* This custom task is implemented as a extension to Ant's Property
* task.  It accepts "filename" and "delimiter" attributes and an optional
* numeric suffix is added if the named file exists.  The delimiter string
* is added to the end of the whole filename first, followed by a number,
* the first being 1.
*
* For example, with the above attributes, if ./test.txt exists
* then this code will return  ./test.txt-1  if ./test.txt-1 does not
* exist.  If that file also exists, then ./test.txt-2 is returned,
* and if that also exists then ./test.txt-3 is returned, etc.
*/
public class FileSelector extends org.apache.tools.ant.taskdefs.Property {

    public FileSelector() { }

    public void execute() throws org.apache.tools.ant.BuildException {

        if (property == null) {
            throw new org.apache.tools.ant.BuildException(
                    "property must be specified");
        }

        if (filename == null) {
            throw new org.apache.tools.ant.BuildException(
                    "filename must be specified");
        }

        log("property is " + property, org.apache.tools.ant.types.LogLevel.VERBOSE.getLevel());
        log("filename is " + filename, org.apache.tools.ant.types.LogLevel.VERBOSE.getLevel());

        int fileNameID = 1;
        String newFileName = filename;

        // The unsuffixed name is tried first. Each suffix is built from the original filename, not
        // the previous candidate, so with "./test.txt" and "-" the tries are ./test.txt,
        // ./test.txt-1, ./test.txt-2.
        while ((new File(newFileName)).exists()) {
            newFileName = filename + delimiter + fileNameID++;
        }

        log("setting new property " + property + ", value " + newFileName, org.apache.tools.ant.types.LogLevel.VERBOSE.getLevel());
        // Property.execute defines the property from the name and value, so both must be set
        // before the super call.
        setName(property);
        setValue(newFileName);
        super.execute();
    }

    public void setProperty(String s) {
        property = s;
    }

    public void setFileName(String s) {
        filename = s;
    }

    public void setDelimiter(String d) {
        delimiter = d;
    }

    private String property = null;
    private String filename = null;
    /**
     * With no delimiter the number follows the filename directly, as in ./test.txt1.
     */
    private String delimiter = "";  // default to none
}
